// Stand-in for the virtual controls' BatchCellSource: writes the asked-for cells of a row in one call
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface BatchCellSource extends RowSource {
    void writeCells(long row, CellBatch cells);

    /** Such a source names its rows by id: a row's key is its id. */
    @Override
    default long rowKey(long row) {
        return rowId(row);
    }

    /** A column's key is its id. */
    @Override
    default long columnKey(long column) {
        return columnId(column);
    }
}
