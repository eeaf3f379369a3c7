// Stand-in for the toolkit's Orientation: the direction a control lays out or draws along
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum Orientation {
    HORIZONTAL
}
