// Stand-in for the toolkit's ToggleStyle: how a toggle is drawn
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum ToggleStyle {
    ICON
}
