// Stand-in for the toolkit's SelectionMode: how many items a list lets the user select
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum SelectionMode {
    SINGLE
}
