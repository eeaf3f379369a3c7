// Stand-in for the toolkit's CheckFieldStyle: the look of a check field
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum CheckFieldStyle {
    STANDARD
}
