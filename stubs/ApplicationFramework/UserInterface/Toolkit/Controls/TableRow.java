// Stand-in for the toolkit's TableRow: a row of a table, whose cell its owner can replace
package ApplicationFramework.UserInterface.Toolkit.Controls;

public abstract class TableRow extends Widget {
    private CellContent cell;

    protected TableRow(Object key, String name) {
        super(key, name);
    }

    public CellContent getCell() {
        return cell;
    }

    /** Shows {@code cell} in this row; the change shows when the context's batch commits. */
    public void setCell(UiContext context, CellContent cell) {
        this.cell = cell;
        invalidate();
    }

    /** Shows {@code cell} in this row of {@code table}, which then lays out and paints again. */
    public void setCell(TableView table, CellContent cell) {
        this.cell = cell;
        invalidate();
        table.invalidate();
    }
}
