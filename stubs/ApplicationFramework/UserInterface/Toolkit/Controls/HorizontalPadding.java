// Stand-in for the toolkit's HorizontalPadding: the padding left and right of a control
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum HorizontalPadding {
    STANDARD
}
