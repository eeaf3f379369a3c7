// Stand-in for the virtual controls' TableBuilder: the setter-style way to build a virtual table
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public abstract class TableBuilder {
    public abstract TableBuilder setVisibleRowCount(int rows);

    public abstract TableBuilder setRowHeight(int height);

    /** Hears of rows that are picked (activated). */
    public abstract TableBuilder setRowListener(RowListener listener);

    /** Hears of presses on the table's button (check) cells; the first column then shows them. */
    public abstract TableBuilder setButtonListener(ButtonCellListener listener);

    public abstract VirtualTable build();
}
