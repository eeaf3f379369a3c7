// Stand-in for the toolkit's CellAlignment: where a cell's child sits
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum CellAlignment {
    START, TRAILING;

    public static final CellAlignment LEADING = START;
}
