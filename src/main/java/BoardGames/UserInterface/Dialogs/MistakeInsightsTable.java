/*
 * Serves a read-only table of mistake rows to a virtual table control, with four columns: game,
 * move, best move and loss. Rows are copied once into an immutable list, and header text and
 * display-scaled widths are resolved once in the constructor, so new text or a new scale needs a
 * new instance with a new revision. Positions are zero-based. Row ids are the position plus one,
 * column ids are (position + 1) × 10, and the IndexOf methods map ids back or return -1.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.TableSource;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGames.UserInterface.Themes.UiScale;

import java.util.List;
import java.util.Objects;

/** My Insights 表格源。 */
/* package */ final class MistakeInsightsTable implements TableSource
{
    /**
     * Unscaled widths, one per column in header order; the length must stay equal to the header
     * count and to the bound checked in columnIndex.
     */
    private static final int[] COLUMN_WIDTHS = {250, 130, 130, 100};

    private final long revision;
    private final List<MistakeRow> rows;
    private final String[] headers;
    private final int[] columnPixelWidths;

    MistakeInsightsTable(long revision, List<MistakeRow> rows, BoardGameLocalization localization)
    {
        // Zero and negative revisions are rejected, so a constructed source always has a revision
        // of at least 1.
        if (revision <= 0L)
            throw new IllegalArgumentException("My Insights mistake source revision must be positive");

        this.revision = revision;
        this.columnPixelWidths = UiScale.scaleForDisplay(COLUMN_WIDTHS);
        this.rows = List.copyOf(Objects.requireNonNull(rows, "rows"));

        BoardGameLocalization text = Objects.requireNonNull(localization, "localization");
        headers = new String[]{
            text.MY_INSIGHTS_MISTAKE_GAME.get(),
            text.MY_INSIGHTS_MISTAKE_MOVE.get(),
            text.MY_INSIGHTS_MISTAKE_BEST.get(),
            text.MY_INSIGHTS_MISTAKE_LOST.get()
        };
    }

    @Override
    public long revision()
    {
        return revision;
    }

    @Override
    public long rowCount()
    {
        return rows.size();
    }

    @Override
    public long rowIdAt(long row)
    {
        // Math.toIntExact throws ArithmeticException for a position beyond int range, before the
        // list lookup runs.
        int value = Math.toIntExact(row);
        rows.get(value); // 校验行索引，越界时抛出异常
        return value + 1L;
    }

    @Override
    public long rowIndexOf(long row)
    {
        return row <= 0L || row > rows.size() ? -1L : row - 1L;
    }

    @Override
    public long columnCount()
    {
        return headers.length;
    }

    @Override
    public long columnIdAt(long column)
    {
        return (columnIndex(column) + 1L) * 10L;
    }

    @Override
    public long columnIndexOf(long column)
    {
        // Only multiples of ten from 10 to 40 are accepted: id 30 gives position 2, while 35 or 50
        // gives -1.
        return column < 10L
            || column > 10L + 10L * (headers.length - 1)
            || column % 10L != 0L
            ? -1L
            : column / 10L - 1L;
    }

    @Override
    public int columnWidth(long column)
    {
        return columnPixelWidths[columnIndex(column)];
    }

    @Override
    public void writeHeader(long column, TextSink destination)
    {
        int index = columnIndex(column);

        TextSink value = Objects.requireNonNull(destination, "destination");
        value.clear();
        value.append(headers[index]);
    }

    @Override
    public void writeCell(long row, long column, TextSink destination)
    {
        int index = Math.toIntExact(row);
        MistakeRow source = rows.get(index);
        int cell = columnIndex(column);

        TextSink value = Objects.requireNonNull(destination, "destination");
        // Clearing first keeps a reused sink from carrying over text from the previous cell.
        value.clear();
        if (cell == 0)
            value.append(source.gameText());
        else if (cell == 1)
            value.append(source.moveText());
        else if (cell == 2)
            value.append(source.bestMoveText());
        else
            value.append(source.lossText());
    }

    static int monthIndex(long value)
    {
        // Maps 1..12 to 0..11 and anything else to -1; for example 12 gives 11 and 13 gives -1.
        return value <= 0L || value > 12L ? -1 : Math.toIntExact(value - 1L);
    }

    private static int columnIndex(long column)
    {
        // The bound is fixed at four, matching the header array; the argument is a zero-based
        // position, not a column id.
        if (column < 0L || column >= 4L)
            throw new IndexOutOfBoundsException("My Insights mistake column is outside the source");

        return Math.toIntExact(column);
    }
}
