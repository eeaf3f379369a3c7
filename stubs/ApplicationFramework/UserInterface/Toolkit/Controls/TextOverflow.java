// Stand-in for the toolkit's TextOverflow: what a text does when it is wider than its space
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum TextOverflow {
    ELLIPSIS
}
