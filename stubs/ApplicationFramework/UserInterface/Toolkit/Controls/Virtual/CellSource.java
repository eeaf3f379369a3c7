// Stand-in for the virtual controls' CellSource: a model's cells, read by the virtual controls through the model's own queries
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

/** A model offers its cells under this name, each cell by its index; the other queries are those of {@link VirtualRows}. */
public interface CellSource {
    /** Writes the text of the cell with that index into {@code destination}. */
    void writeCell(long cellIndex, TextBuffer destination);

    /** Writes the text of {@code cellCount} cells from {@code firstCellIndex} on into {@code destination}. */
    void writeSpan(long firstCellIndex, long cellCount, TextBuffer destination);
}
