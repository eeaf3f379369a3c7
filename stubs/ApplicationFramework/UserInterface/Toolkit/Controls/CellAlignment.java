// Stand-in for the toolkit's CellAlignment: where a cell's child (or a table column's text) sits across the cell
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnStyle;

/** Also a column style, so that a table's columns can be aligned with it. */
public enum CellAlignment implements ColumnStyle {
    START, TRAILING;

    public static final CellAlignment LEADING = START;

    @Override
    public Alignment alignment() {
        return this == START ? Alignment.LEADING : Alignment.TRAILING;
    }
}
