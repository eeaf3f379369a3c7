// Stand-in for the virtual controls' RowCellSink: takes the cells of one row, column by column, as a text buffer
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The table names the columns it wants; the writer calls {@link #beginColumn(long)} and writes
 * that column's text; {@link #clear()} empties the buffer for the column being written.
 */
public class RowCellSink extends TextBuffer {
    private final List<Long> requested;
    private final Map<Long, String> cells = new LinkedHashMap<>();
    private long current = -1;

    public RowCellSink(List<Long> requested) {
        this.requested = List.copyOf(requested);
    }

    public int requestedColumnCount() {
        return requested.size();
    }

    public long requestedColumn(int position) {
        return requested.get(position);
    }

    /** Keeps the text of the column written so far and starts the column. */
    public void beginColumn(long column) {
        flush();
        current = column;
    }

    /** The text written for each column, in the order written. */
    public Map<Long, String> cells() {
        flush();
        return Map.copyOf(cells);
    }

    private void flush() {
        if (current >= 0) {
            cells.put(current, text());
        }
        super.clear();
    }
}
