// Stand-in for the toolkit's CellSizing: whether a cell takes its child's size or all the room it is given
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum CellSizing {
    FIXED, FILL
}
