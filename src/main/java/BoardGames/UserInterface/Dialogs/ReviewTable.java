package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CheckCellContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnMode;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualColumns;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualRows;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RgbColor;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorEntry;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorMixer;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.SkinColors;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.SkinKey;

import BoardGames.UserInterface.Components.FrameRenderer;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The review listing: one row per analysed position, a number column and four
 * text columns, the last of which carries a check box on rows with blunders.
 * A table is immutable; every change yields a new table under the next revision.
 */
final class ReviewTable implements VirtualRows, VirtualColumns
{
    /** The spacing of the column identifiers. */
    static
    final long STEP = 10L;
    static
    final long LARGE_STEP = 20L;
    /** The column that carries the check box. */
    static
    final int CHECK_COLUMN = 4;
    /** The number of columns. */
    static
    final int COLUMN_COUNT = 5;
    /** The colour mixed into the background of an unthemed check cell. */
    static
    final RgbColor DISABLED_COLOR =
    RgbColor.of(196, 86, 76);
    /** The strength of the themed check-cell tint. */
    static
    final int TICK_SIZE = 38;

    /** The largest column identifier. */
    private static final long MAX_STEP = 50L;
    /** The column widths, in column order. */
    private static final int [] COLUMN_WIDTHS =
        {52, 300, 90, 130, 90};

    /** The revision; bumped on every change. */
    private final long revision;
    /** The column labels, in order. */
    private final List<String> labels;
    /** The rows, one per analysed position. */
    private final List<ReviewRow> rows;
    /** The ticks, one per row. */
    private final boolean [] checks;

    /**
     * Creates a table.
     *
     * @param revision the revision
     * @param labels the column labels, in order
     * @param rows the rows
     * @param checks the ticks, one per row
     */
    ReviewTable (final long revision, final List<String> labels,
                 final List<ReviewRow> rows, final boolean [] checks)
    {
        // The ticks are indexed by row position, so there must be exactly one per row. withRows
        // passes the old ticks on, so it only succeeds when the new row count equals the old one.
        if (checks.length != rows.size()) {
            throw new IllegalArgumentException(
                "a review table needs one check box per row");
        }
        this.revision = revision;
        // These are copies, so later changes to the caller's lists or array never reach this
        // table. List.copyOf also rejects null elements with a NullPointerException.
        this.labels = List.copyOf(labels);
        this.rows = List.copyOf(rows);
        this.checks = checks.clone();
    }

    /**
     * Returns a table with the previous ticks and a new set of rows, under the
     * next revision.
     *
     * @param rows the new rows
     * @return a succeeding table
     */
    ReviewTable withRows (final List<ReviewRow> rows)
    {
        // Ticks carry over by position, so a new row at index 2 inherits the tick of the old row
        // 2. Math.addExact throws an ArithmeticException rather than wrapping past Long.MAX_VALUE.
        return new ReviewTable(
            Math.addExact(this.revision, 1L), this.labels, rows, this.checks);
    }

    /**
     * Returns a table with one tick changed, under the next revision.
     *
     * @param index the row whose tick changes
     * @param checked the new state
     * @return a succeeding table
     */
    ReviewTable withCheck (final int index, final boolean checked)
    {
        // The clone leaves this table unchanged. An index outside the rows throws
        // ArrayIndexOutOfBoundsException before any new table is built.
        final var checks = this.checks.clone();
        checks[index] = checked;
        return new ReviewTable(
            Math.addExact(this.revision, 1L), this.labels, this.rows, checks);
    }

    /**
     * Returns the row at an index.
     *
     * @param index the position
     * @return the row
     */
    ReviewRow getRow (final int index)
    {
        return this.rows.get(index);
    }

    /**
     * Returns the rows.
     *
     * @return the rows
     */
    ArrayList<ReviewRow> getRows()
    {
        // This is a fresh mutable list, so changing it leaves the table's rows untouched.
        return new ArrayList<>(this.rows);
    }

    /**
     * Tells whether a row is ticked.
     *
     * @param index the row
     * @return the tick state
     */
    boolean isChecked (final int index)
    {
        return this.checks[index];
    }

    /**
     * Returns a copy of the ticks.
     *
     * @return the ticks
     */
    boolean [] getChecks()
    {
        return this.checks.clone();
    }

    /**
     * Returns the hint shown while the insights are unavailable: the tick hint when
     * nothing is ticked, the reading hint when a ticked row has no evaluation yet,
     * and the no-blunders hint otherwise.
     *
     * @param localization the localization
     * @return the reason text
     */
    String disabledReason (final BoardGameLocalization localization)
    {
        // Order matters: having no tick at all wins over an unread evaluation, which wins over the
        // no-blunders hint. An empty table therefore yields the tick hint.
        var anyChecked = false;
        var unanalysed = false;
        for (var index = 0; index < this.rows.size(); index++) {
            if (this.checks[index]) {
                anyChecked = true;
                // A dash marks a row without an evaluation yet.
                if ("—".equals(this.rows.get(index).getEvaluation())) {
                    unanalysed = true;
                }
            }
        }
        if (!anyChecked) {
            return localization.GAME_REVIEW_DISABLED_TICK
                .getText();
        }
        if (unanalysed) {
            return localization.MY_INSIGHTS_DISABLED_READING
                .getText();
        }
        return localization.GAME_REVIEW_DISABLED_NO_BLUNDERS
            .getText();
    }

    /**
     * Tells whether any ticked row has a blunder.
     *
     * @return whether a ticked row has a blunder
     */
    boolean hasCheckedBlunders()
    {
        // Only ticked rows count, so an empty table or one with no ticks returns false.
        for (var index = 0; index < this.rows.size(); index++) {
            final var row = this.rows.get(index);
            if (this.checks[index]
                    && (row.getBlunderCount() > 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells whether the ticked rows can be reviewed: at least one row is ticked, every ticked
     * row has its evaluation, and a ticked row has a blunder. {@link #disabledReason} says why
     * not.
     *
     * @return whether the ticked rows can be reviewed
     */
    boolean canReview()
    {
        var anyChecked = false;
        for (var index = 0; index < this.rows.size(); index++) {
            if (this.checks[index]) {
                anyChecked = true;
                // A dash marks a row without an evaluation yet.
                if ("—".equals(this.rows.get(index).getEvaluation())) {
                    return false;
                }
            }
        }
        return anyChecked && hasCheckedBlunders();
    }

    /**
     * Returns the position of the row with an identifier, as {@link #getRowPosition(long)}.
     *
     * @param rowId the identifier
     * @return the position, or -1 when no row has it
     */
    long indexOf (final long rowId)
    {
        return getRowPosition(rowId);
    }

    /**
     * Returns the identifier of the column that carries the check box.
     *
     * @return the column identifier
     */
    long checkColumn()
    {
        return getColumnId(CHECK_COLUMN);
    }

    /**
     * Maps a row position to its identifier: the position shifted by one.
     *
     * @param index the position, zero-based
     * @return the identifier
     */
    static
    long toId (final int index)
    {
        // Position 0 becomes identifier 1. The long addition cannot overflow for any int position.
        return index + 1L;
    }

    @Override
    public long getRevision()
    {
        return this.revision;
    }

    @Override
    public long getRowCount()
    {
        return this.rows.size();
    }

    @Override
    public long getRowId (final long position)
    {
        // A position beyond the int range throws an ArithmeticException, and any other position
        // outside the rows throws IndexOutOfBoundsException.
        final int index = Math.toIntExact(position);
        Objects.checkIndex(index, this.rows.size());
        return toId(index);
    }

    @Override
    public long getRowPosition (final long rowId)
    {
        // This is the inverse of toId: identifier 3 maps to position 2. Zero, negatives and
        // anything past the row count give -1.
        if ((rowId > 0L) && (rowId <= this.rows.size())) {
            return rowId - 1L;
        }
        return -1L;
    }

    @Override
    public long getColumnCount()
    {
        return COLUMN_COUNT;
    }

    @Override
    public long getColumnId (final long index)
    {
        // Column positions 0 to 4 map to identifiers 10, 20, 30, 40 and 50.
        return (checkedColumn(index) + 1L) * STEP;
    }

    @Override
    public long getColumnPosition (final long id)
    {
        // This is the inverse of getColumnId: identifier 30 maps to position 2, while 25, 0 or 60
        // give -1.
        if ((id < STEP) || (id > MAX_STEP)
                || (id % STEP != 0L)) {
            return -1L;
        }
        return (id / STEP) - 1L;
    }

    @Override
    public int getColumnWidth (final long index)
    {
        final var column = checkedColumn(index);
        return COLUMN_WIDTHS[column];
    }

    @Override
    public ColumnMode getColumnMode (final long index)
    {
        // It is called only for its range check, so an invalid column throws here as in the other
        // column methods.
        checkedColumn(index);
        return ColumnMode.STANDARD;
    }

    public boolean isCheckCell (final long row, final long column)
    {
        // Row and column are positions here, so the check column is position 4, the verdict
        // column.
        if ((column == CHECK_COLUMN)
                && (row >= 0L)
                && (row < this.rows.size())) {
            final var index = Math.toIntExact(row);
            // Only a row with a blunder carries a check box.
            return this.rows.get(index)
                .getBlunderCount() > 0;
        }
        return false;
    }

    public void paintCheckCell (final CheckCellContext context)
    {
        // A selected cell keeps the selection background, and only an unselected cell gets the
        // tint.
        if (!context.isSelected()) {
            final var skin = context.getStyle()
                .getSkin();
            if (FrameRenderer.usesThemedCheck(skin)) {
                // Themed: the theme's check accent, faded.
                final var color = SkinColors
                    .withAlpha(((ColorEntry) skin.get(SkinKey.CHECK_ACCENT))
                        .getColor(), TICK_SIZE);
                context.fill(context.getBounds(), color);
            } else {
                // Unthemed: the background mixed with the disabled colour.
                final var base = (RgbColor) skin.get(SkinKey.BACKGROUND);
                final var color = ((ColorMixer) skin
                    .get(SkinKey.BACKGROUND_MIX))
                    .mix(base, DISABLED_COLOR);
                context.fill(context.getBounds(), color);
            }
        }
        // The check mark is drawn in every case, after any fill, so the fill never covers it.
        context.drawCheck();
    }

    @Override
    public void writeHeading (final long index, final TextSink target)
    {
        final var column = checkedColumn(index);
        final var text = this.labels.get(column);
        // The target is cleared first so it holds only this heading and no text from an earlier
        // call.
        target.clear();
        target.append(text);
    }

    @Override
    public void writeCell (
            final long rowId, final long index, final TextSink target)
    {
        final var rowIndex = Math.toIntExact(rowId);
        // The column is validated before the row lookup, so a bad column throws
        // IndexOutOfBoundsException even for a valid row.
        final var column = checkedColumn(index);
        final var row = this.rows.get(rowIndex);
        target.clear();
        // The first column shows the one-based row number.
        if (column == 0) {
            target.append(rowIndex + 1L);
        } else {
            target.append(columnText(row, column));
        }
    }

    /**
     * Returns the text of a row at a text column.
     *
     * @param row the row
     * @param column the column, not the number column
     * @return the text
     */
    private static
    String columnText (final ReviewRow row, final int column)
    {
        if (column == 1) {
            return row.getMove();
        } else if (column == 2) {
            return row.getEvaluation();
        } else if (column == 3) {
            return row.getBestMove();
        }
        // Column 4 and any other value reach this branch. checkedColumn keeps callers within 0 to 4.
        return row.getVerdict();
    }

    /**
     * Validates a column index and returns it as an int.
     *
     * @param index the column index
     * @return the index
     * @throws IndexOutOfBoundsException if the index is out of range
     */
    private static
    int checkedColumn (final long index)
    {
        // The check runs on the long before narrowing, so toIntExact below never throws.
        if ((index < 0L) || (index >= COLUMN_COUNT)) {
            throw new IndexOutOfBoundsException(
                "review-table column " + index);
        }
        return Math.toIntExact(index);
    }
}
