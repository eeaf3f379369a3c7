// Stand-in for the virtual controls' BatchCellSource: writes the asked-for cells of a row in one call
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface BatchCellSource extends RowSource {
    void writeCells(long row, CellBatch cells);
}
