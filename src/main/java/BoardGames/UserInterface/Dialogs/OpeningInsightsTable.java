/*
 * Serves a five-column opening summary to a styled virtual table: opening, games, win/draw/loss,
 * score and accuracy. Like the mistake table, it copies the rows into an immutable list and
 * resolves headers and display-scaled widths once. It uses one-based row ids and column ids in
 * steps of ten, and it clears each sink before writing. Only the score column gets extra styling:
 * its weight and tone come from the row's score sign, and every other cell stays normal weight
 * with the default tone.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.StyledTableSource;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextTone;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextWeight;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGames.UserInterface.Themes.UiScale;

import java.util.List;
import java.util.Objects;

/** My Insights 表格源。 */
/* package */ final class OpeningInsightsTable implements StyledTableSource
{
    /**
     * Unscaled widths in header order; the count must match the five headers and the bound checked
     * in columnIndex.
     */
    private static final int[] COLUMN_WIDTHS = {280, 80, 120, 90, 100};

    private final long revision;
    private final List<OpeningRow> rows;
    private final String[] headers;
    private final int[] columnPixelWidths;

    OpeningInsightsTable(long revision, List<OpeningRow> rows, BoardGameLocalization localization)
    {
        if (revision <= 0L)
            throw new IllegalArgumentException("My Insights opening source revision must be positive");

        this.revision = revision;
        this.columnPixelWidths = UiScale.scaleForDisplay(COLUMN_WIDTHS);
        this.rows = List.copyOf(Objects.requireNonNull(rows, "rows"));

        BoardGameLocalization text = Objects.requireNonNull(localization, "localization");
        headers = new String[]{
            text.MY_INSIGHTS_OPENING.get(),
            text.MY_INSIGHTS_GAMES.get(),
            text.MY_INSIGHTS_WDL.get(),
            text.MY_INSIGHTS_SCORE.get(),
            text.MY_INSIGHTS_ACCURACY.get()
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
        // With five headers the accepted ids are 10, 20, 30, 40 and 50; for example 50 gives 4 and
        // 60 gives -1.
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
        // The row argument is a zero-based position, not a row id; an out-of-range position fails
        // in rows.get.
        int index = Math.toIntExact(row);
        OpeningRow source = rows.get(index);
        int cell = columnIndex(column);

        TextSink value = Objects.requireNonNull(destination, "destination");
        value.clear();
        if (cell == 0)
            value.append(source.openingText());
        else if (cell == 1)
            value.append(source.gamesText());
        else if (cell == 2)
            value.append(source.resultText());
        else if (cell == 3)
            value.append(source.scoreText());
        else
            value.append(source.accuracyText());
    }

    @Override
    public TextWeight cellWeight(long row, long column)
    {
        int index = Math.toIntExact(row);
        OpeningRow source = rows.get(index);

        // Score cells are bold whenever the sign is nonzero, so positive and negative scores both
        // stand out; position 3 is the score column.
        return columnIndex(column) == 3 && source.scoreSign() != 0
            ? TextWeight.STRONG
            : TextWeight.NORMAL;
    }

    @Override
    public TextTone cellTone(long row, long column)
    {
        int index = Math.toIntExact(row);
        OpeningRow source = rows.get(index);

        // Only a sign of exactly 1 adds the accent tone. A sign of -1 is bold but keeps the
        // default tone, and a sign of 0 is plain.
        return columnIndex(column) == 3 && source.scoreSign() == 1
            ? TextTone.ACCENT
            : TextTone.DEFAULT;
    }

    private static int columnIndex(long column)
    {
        // Positions 0 to 4 are valid; this bound must change together with the header array.
        if (column < 0L || column >= 5L)
            throw new IndexOutOfBoundsException("My Insights opening column is outside the source");

        return Math.toIntExact(column);
    }
}
