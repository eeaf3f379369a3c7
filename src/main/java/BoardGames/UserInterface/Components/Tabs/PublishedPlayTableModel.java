/*
 * An immutable three-column virtual table of published-play rows. The columns, in index order, are
 * source, game and variant. Header texts are read from the localization once, and rows are copied
 * at construction, so later changes to either are not seen. Indexes are checked against the row
 * count and the fixed column count of 3.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTableModel;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.List;
import java.util.Objects;

final class PublishedPlayTableModel
    implements VirtualTableModel
{

    // Row and column ids are the zero-based index plus one.
    static final long SOURCE_COLUMN_ID = 1L;
    static final long GAME_COLUMN_ID = 2L;
    static final long VARIANT_COLUMN_ID = 3L;
    private final long revision;
    private final String sourceText;
    private final String gameText;
    private final String variantText;
    private final List<PublishedPlayRow> rows;
    private final int firstColumnWidth;
    private final int secondColumnWidth;
    private final int thirdColumnWidth;

    /**
     * Rejects negative revisions, null arguments and any width outside 1..32767.
     */
    PublishedPlayTableModel(long revision, BoardGameLocalization localization, List<PublishedPlayRow> rows, int firstColumnWidth, int secondColumnWidth, int thirdColumnWidth)
    {
        if(revision < 0L)
            throw new IllegalArgumentException("revision must not be negative");
        checkColumnWidth(firstColumnWidth);
        checkColumnWidth(secondColumnWidth);
        checkColumnWidth(thirdColumnWidth);
        this.revision = revision;
        localization = Objects.requireNonNull(localization, "localization");
        sourceText = localization.SOURCE.getText();
        gameText = localization.GAME.getText();
        variantText = localization.VARIANT.getText();
        // List.copyOf also rejects null elements, so every stored row is non-null.
        this.rows = List.copyOf(Objects.requireNonNull(rows, "rows"));
        this.firstColumnWidth = firstColumnWidth;
        this.secondColumnWidth = secondColumnWidth;
        this.thirdColumnWidth = thirdColumnWidth;
    }

    @Override
    public long getRevision()
    {
        return revision;
    }

    @Override
    public long getRowCount()
    {
        return (long)rows.size();
    }

    @Override
    public long getRowId(long rowIndex)
    {
        checkRowIndex(rowIndex);
        return rowIndex + 1L;
    }

    @Override
    public long getRowIndex(long rowId)
    {
        long rowIndex = rowId - 1L;
        // Maps an id back to its index, or -1 when the id is unknown. With five rows, rowId 1
        // gives 0, rowId 5 gives 4, and both rowId 0 and rowId 6 give -1.
        return rowIndex < 0L || rowIndex >= (long)rows.size() ? -1L : rowIndex;
    }

    @Override
    public long getColumnCount()
    {
        return 3L;
    }

    @Override
    public long getColumnId(long columnIndex)
    {
        checkColumnIndex(columnIndex);
        return columnIndex + 1L;
    }

    @Override
    public long getColumnIndex(long columnId)
    {
        long columnIndex = columnId - 1L;
        // Same mapping for columns: ids 1..3 give 0..2, and any other id gives -1 instead of
        // throwing.
        return columnIndex < 0L || columnIndex >= 3L ? -1L : columnIndex;
    }

    @Override
    public int getColumnWidth(long columnIndex)
    {
        checkColumnIndex(columnIndex);
        if(columnIndex == 0L)
            return firstColumnWidth;
        // Index 1 gives the second width and index 2 the third; the earlier check has already
        // ruled out other values.
        return columnIndex != 1L ? thirdColumnWidth : secondColumnWidth;
    }

    @Override
    public ColumnAlignment getColumnAlignment(long columnIndex)
    {
        checkColumnIndex(columnIndex);
        return ColumnAlignment.LEADING;
    }

    @Override
    public void writeColumnHeader(long columnIndex, TextBuffer destination)
    {
        checkColumnIndex(columnIndex);
        destination = Objects.requireNonNull(destination, "destination");
        // Clearing first means the buffer ends up holding only this header, whatever it held
        // before.
        destination.clear();
        // Index 0 gives source, index 1 gives game, and index 2 gives variant.
        destination.append(columnIndex != 0L ?
             (columnIndex == 1L ? gameText : variantText) :
             sourceText);
    }

    @Override
    public void writeCell(long rowIndex, long columnIndex, TextBuffer destination)
    {
        checkRowIndex(rowIndex);
        checkColumnIndex(columnIndex);
        destination = Objects.requireNonNull(destination, "destination");
        destination.clear();
        // This conversion cannot overflow, since checkRowIndex has already confirmed the index is
        // below the list size.
        PublishedPlayRow row = rows.get(Math.toIntExact(rowIndex));
        String text;
        if(columnIndex == 0L)
            text = row.getSource();
        else if(columnIndex == 1L)
            text = row.getGame();
        else
            text = row.getVariant();
        // The row's text is appended as returned, into a buffer that was cleared above.
        destination.append(text);
    }

    private void checkRowIndex(long rowIndex)
    {
        // Valid indexes are 0 up to one less than the row count, so an empty table rejects every
        // index.
        if(rowIndex < 0L || rowIndex >= (long)rows.size())
            throw new IndexOutOfBoundsException("rowIndex is outside the published-play table");
        else
            return;
    }

    private static void checkColumnIndex(long columnIndex)
    {
        if(columnIndex < 0L || columnIndex >= 3L)
            throw new IndexOutOfBoundsException("columnIndex is outside the published-play table");
        else
            return;
    }

    private static void checkColumnWidth(int width)
    {
        // Both bounds are inclusive: 1 and 32767 are accepted, while 0 and 32768 are rejected.
        if(width < 1 || width > 32767)
            throw new IllegalArgumentException("column width is outside 1..32767");
        else
            return;
    }
}
