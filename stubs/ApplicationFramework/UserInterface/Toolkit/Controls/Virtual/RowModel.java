// Stand-in for the virtual controls' RowModel: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface RowModel {
    long getColumnCount();

    long getRowCount();

    /** Writes the text of {@code row} into {@code cell}. */
    void drawRow(long row, ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer cell);
}
