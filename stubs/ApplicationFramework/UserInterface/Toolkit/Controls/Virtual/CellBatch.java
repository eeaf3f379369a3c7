// Stand-in for the virtual controls' CellBatch: the cells of one row a table asks for at once, written one after the other
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * A text buffer for several cells: the table lists the columns it wants; a writer calls
 * {@link #begin(long)} before each cell's text, and {@link #cellText(int)} gives it back.
 */
public class CellBatch extends TextBuffer {
    private final List<Long> columns;
    private final List<Integer> starts = new ArrayList<>();

    public CellBatch(List<Long> columns) {
        this.columns = List.copyOf(columns);
    }

    /** How many cells are asked for. */
    public int size() {
        return columns.size();
    }

    /** How many cells are asked for, as {@link #size()}. */
    public int columnCount() {
        return size();
    }

    /** Starts the next cell's text, as {@link #begin(long)}. */
    public void beginColumn(long column) {
        begin(column);
    }

    /** The column of the cell at the position. */
    public long columnAt(int position) {
        return columns.get(position);
    }

    /** Starts the next cell's text, for the column. */
    public void begin(long column) {
        starts.add(length());
    }

    /** The text written for the cell at the position; empty when none was. */
    public String cellText(int position) {
        if (position >= starts.size()) {
            return "";
        }
        int end = position + 1 < starts.size() ? starts.get(position + 1) : length();
        return text().substring(starts.get(position), end);
    }
}
