// Stand-in for the toolkit's SeparatorOrientation: the direction of a separator line
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum SeparatorOrientation {
    HORIZONTAL
}
