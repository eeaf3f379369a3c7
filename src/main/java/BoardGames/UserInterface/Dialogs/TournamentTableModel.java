/*
 * Serves one tab's headers and rows to a virtual table on demand. Counts come from the list sizes,
 * and header or cell text is written into a `TextSink` only when asked for. Model indices start at
 * 0 and view indices at 1. Index accessors validate through `checkIndex` and throw
 * `IndexOutOfBoundsException`, whereas `modelRow` and `modelColumn` return -1 for a view index out
 * of range. Every column gets the same size, and emphasis depends on whether the tab has accent
 * columns.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnSize;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnWeight;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTableModel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTableText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

import java.util.List;

/// Table model for one tab's aggregated cross-table.
///
/// Every cell's value is read on demand from the tab's immutable `TournamentRow` list; the
/// model keeps no cell container of its own. Model rows and columns map to view indices offset by one.
///
final class TournamentTableModel implements VirtualTableModel, VirtualTableText {

    /**
     * Returned for every valid column.
     */
    private static final ColumnSize DEFAULT_SIZE = new ColumnSize(64, 360);

    /**
     * Columns below this index keep regular weight even on accented tabs.
     */
    private static final int FROZEN_COLUMNS = 2;

    /**
     * Caller-supplied identity, returned unchanged by `modelKey`.
     */
    private final long key;

    private final boolean accentHeaders;

    private final List<String> headers;

    private final List<TournamentRow> rows;

    /// Creates a model over one immutable tournament tab.
    ///
    TournamentTableModel(final long key, final TournamentTable tab)
    {
        this.key = key;
        // The tab's flag, headers and rows are captured once here; later reads go to these same
        // lists.
        this.accentHeaders = tab.hasAccentColumns();
        this.headers = tab.headers();
        this.rows = tab.rows();
    }

    @Override
    public long modelKey()
    {
        return this.key;
    }

    @Override
    public long rowCount()
    {
        return this.rows.size();
    }

    @Override
    public long viewRow(final long rowIndex)
    {
        final int index = TournamentTableModel.checkIndex(rowIndex, this.rows.size(), "row");
        // Example: model row 0 becomes view row 1. A row index equal to `size()` throws before
        // this line.
        return index + 1L; // View rows are offset by one
    }

    @Override
    public long modelRow(final long viewRowIndex)
    {
        // Example: with 3 rows, view row 3 maps to model row 2, while view rows 0 and 4 give -1
        // instead of throwing.
        if (viewRowIndex < 1L || viewRowIndex > this.rows.size())
        {
            return -1L;
        }

        return viewRowIndex - 1L;
    }

    @Override
    public long columnCount()
    {
        return this.headers.size();
    }

    @Override
    public long viewColumn(final long columnIndex)
    {
        final int index = TournamentTableModel.checkIndex(columnIndex, this.headers.size(), "column");
        return index + 1L; // View columns are offset by one
    }

    @Override
    public long modelColumn(final long viewColumnIndex)
    {
        if (viewColumnIndex < 1L || viewColumnIndex > this.headers.size())
        {
            return -1L;
        }

        return viewColumnIndex - 1L;
    }

    public ColumnSize columnSize(final long columnIndex)
    {
        // The check only rejects bad indices; its result is unused because the size does not vary.
        TournamentTableModel.checkIndex(columnIndex, this.headers.size(), "column");
        return TournamentTableModel.DEFAULT_SIZE;
    }

    @Override
    public ColumnWeight columnEmphasis(final long viewColumnIndex)
    {
        // Example on an accented tab: indices 0 and 1 give REGULAR and index 2 gives STRONG. A tab
        // without accent columns gives REGULAR everywhere.
        final int viewIndex = TournamentTableModel.checkIndex(viewColumnIndex, this.headers.size(), "column");

        // On accented tabs, columns past the first two get the stronger weight
        if (!this.accentHeaders || viewIndex < TournamentTableModel.FROZEN_COLUMNS)
        {
            return ColumnWeight.REGULAR;
        }

        return ColumnWeight.STRONG;
    }

    @Override
    public void writeHeader(final long column, final TextSink writer)
    {
        final int index = TournamentTableModel.checkIndex(column, this.headers.size(), "column");
        // Clearing first leaves the sink holding only this header, not text from an earlier call.
        writer.clear();
        writer.append(this.headers.get(index));
    }

    @Override
    public void writeCell(final long row, final long column, final TextSink writer)
    {
        final int rowIndex = TournamentTableModel.checkIndex(row, this.rows.size(), "row");
        final int columnIndex = TournamentTableModel.checkIndex(column, this.headers.size(), "column");
        // The column index is validated against the header count, so each row's cell list must
        // have at least that many entries or `get` throws.
        final String text = this.rows.get(rowIndex).cells().get(columnIndex);
        writer.clear();
        writer.append(text);
    }

    private static int checkIndex(final long index, final int size, final String axis)
    {
        // Rejects negatives and anything at or past `size`. Since `size` is an `int`, `toIntExact`
        // below cannot overflow.
        if (index < 0L || index >= size)
        {
            throw new IndexOutOfBoundsException(axis + " index: " + index);
        }

        return Math.toIntExact(index);
    }

}
