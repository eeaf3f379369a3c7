package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.BarSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellPaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellPaintMode;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellRenderer;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTableSource;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.GlyphRun;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.GradientAxis;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.LinearGradient;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorBlend;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ScorePalette;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Components.FrameRenderer;
import BoardGames.UserInterface.Themes.ThemeColors;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The virtual table source for the move list. The four columns are
 * move, score, average rating and games. Each row's game count,
 * relative to the largest count, drives a progress bar painted across
 * the row. A row flagged as calculated shows its score in a gauge
 * followed by a wins/draws/losses bar.
 */
final class MoveTableModel
        implements RowSource, ColumnSource, CellRenderer, VirtualTableSource {

    /** Version marker of this source; not read. */
    private static final long MODEL_VERSION = 1L;

    /** The score at which the score color blend starts. */
    private static final int SCORE_LOW = 35;

    /** The score range over which the score color blend runs. */
    private static final int SCORE_SPAN = 30;

    /** The horizontal margin between the gauge and its text. */
    private static final int TELOMERE_GAUGE_SIDE_MARGIN = 8;

    /** The vertical margin between the gauge and its text. */
    private static final int GAUGE_VERTICAL_MARGIN = 3;

    /** The skin painting the score gauge. */
    private static final BarSkin TELOMERE_BAR =
            new BarSkin(0.15F, 0.0F, 0.25F);

    /** The gap between the gauge and the wins/draws/losses bar. */
    private static final int SEGMENT_X_OFFSET = 8;

    /** The width of the wins/draws/losses bar. */
    private static final int TELOMERE_BAR_WIDTH = 34;

    /** The height of the wins/draws/losses bar. */
    private static final int BAR_HEIGHT = 6;

    /** The largest alpha of the progress bar. */
    private static final int MAX_SHADE = 48;

    /** The alpha of the progress bar with a compact theme. */
    private static final int COMPACT_BAR_ALPHA = 24;

    /** The inset of the progress bar from the cell's top. */
    private static final int BAR_Y_OFFSET = 3;

    /** The color for low scores and losses. */
    private static final Color BAR_COLOR = TabController.LOW_SCORE_COLOR;

    /** The color for middle scores. */
    private static final Color MID_COLOR = Color.rgb(140, 145, 150);

    /** The color for high scores and wins. */
    private static final Color EMPTY_COLOR = TabController.HIGH_SCORE_COLOR;

    /** The gauge text color. */
    private static final Color TELOMERE_TEXT_COLOR = Color.rgb(28, 30, 34);

    /** The row facts of this snapshot. */
    private final List<ArchiveEntry> moves;

    /** The key-to-row lookup. */
    private final Map<Long, Integer> moveIndices;

    /** The column header labels. */
    private final String[] columnLabels;

    /** The column widths. Fixed at construction. */
    private final int[] columnWidths;

    /** The "wins" term of the tooltip. */
    private final String winsLabel;

    /** The "draws" term of the tooltip. */
    private final String drawsLabel;

    /** The "losses" term of the tooltip. */
    private final String lossesLabel;

    /** Whether custom cell painting is enabled. */
    private final boolean highlightEnabled;

    /** The derived column offsets within the virtual viewport. */
    private final int[] columnOffsets;

    /** The derived virtual viewport width. */
    private final int totalWidth;

    /** The largest game count, the progress bar maximum. */
    private final int maxGames;

    /** The revision of the move snapshot. */
    private final long revision;

    /**
     * Creates a move source for one revision.
     *
     * @param sourceRevision the positive snapshot revision
     * @param moves the row facts; not null
     * @param localization the localization; not null
     * @param columnWidths the column widths; exactly four
     * @param highlightEnabled whether custom cell painting is enabled
     */
    MoveTableModel(
            final long sourceRevision,
            final List<ArchiveEntry> moves,
            final BoardGameLocalization localization,
            final int[] columnWidths,
            final boolean highlightEnabled) {
        // Zero or a negative revision throws before anything is stored.
        if (sourceRevision <= 0) throw new IllegalArgumentException(
                "move source revision must be positive");
        this.revision = sourceRevision;
        this.moves = List.copyOf(Objects.requireNonNull(
                moves, "moves"));
        final Map<Long, Integer> indices =
                new HashMap<>(this.moves.size());
        for (int index = 0; index < this.moves.size(); ++index) {
            // With a duplicate key, the later row overwrites the earlier one, so rowIndex returns
            // the last row holding that key.
            indices.put(this.moves.get(index).key(),
                    index);
        }
        this.moveIndices = Map.copyOf(indices);
        final BoardGameLocalization labels =
                Objects.requireNonNull(localization,
                        "localization");
        // Label order must match the column indices 0 to 3: move, score, average rating, games.
        this.columnLabels = new String[]{
            labels.MOVE.text(),
            labels.TOURNAMENT_TABLE_SCORE.text(),
            labels.REFERENCE_AVG_RATING.text(),
            labels.GAMES.text()};
        this.winsLabel =
                labels.TOURNAMENT_TABLE_WINS.text();
        this.drawsLabel =
                labels.TOURNAMENT_TABLE_DRAWS.text();
        this.lossesLabel =
                labels.TOURNAMENT_TABLE_LOSSES.text();
        // Cloned so later changes to the caller's array cannot alter the widths or the offsets
        // derived from them.
        this.columnWidths =
                Objects.requireNonNull(
                        columnWidths, "widths").clone();
        if (this.columnWidths.length != 4) {
            throw new IllegalArgumentException(
                    "move source requires four widths");
        }
        this.highlightEnabled = highlightEnabled;
        this.columnOffsets = new int[this.columnWidths.length];
        // Offsets are running sums of the widths. Widths {100, 50, 50, 50} give offsets {0, 100,
        // 150, 200} and a total of 250.
        int offset = 0;
        for (int column = 0;
                column < this.columnWidths.length;
                ++column) {
            this.columnOffsets[column] = offset;
            offset += this.columnWidths[column];
        }
        // At least 1, so the fractions in columnStart and columnEnd never divide by zero, even
        // when all widths are zero.
        this.totalWidth = Math.max(1, offset);
        // Despite the method name, this is the largest game count, not a total.
        this.maxGames = sum(this.moves);
    }

    /**
     * Computes the largest game count.
     *
     * @param rows the row facts; not null
     * @return the strictly positive progress-bar maximum
     */
    private static int sum(final List<ArchiveEntry> rows) {
        // Starting at 1 keeps the result positive, including for an empty list or all-zero counts,
        // so barFraction never divides by zero.
        int result = 1;
        for (final ArchiveEntry move : rows) {
            result = Math.max(result, move.games());
        }
        return result;
    }

    @Override
    public long revision() {
        return this.revision;
    }

    @Override
    public long rowCount() {
        return this.moves.size();
    }

    @Override
    public long rowKey(final long row) {
        return this.moveAt(row).key();
    }

    @Override
    public long rowIndex(final long move) {
        final Long key = move;
        final Integer row = this.moveIndices.get(key);
        // An unknown key gives -1, not an exception.
        return row == null ? -1 : row;
    }

    @Override
    public long columnCount() {
        return 4;
    }

    @Override
    public long columnKey(final long column) {
        checkColumn(column);
        // Columns 0 to 3 map to keys 10, 20, 30 and 40; columnIndex reverses this.
        return (column + 1) * 10;
    }

    @Override
    public long columnIndex(final long policy) {
        // Anything other than 10, 20, 30 or 40 has no column and gives -1.
        if (policy < 10
                || policy > 40
                || policy % 10 != 0) {
            return -1;
        }
        return policy / 10 - 1;
    }

    @Override
    public int columnWidth(final long column) {
        checkColumn(column);
        return this.columnWidths[Math.toIntExact(column)];
    }

    @Override
    public CellPaintMode columnPaintMode(
            final long column) {
        checkColumn(column);
        return this.highlightEnabled
                ? CellPaintMode.CUSTOM
                : CellPaintMode.STANDARD;
    }

    @Override
    public void writeHeader(
            final long column,
            final TextBuffer destination) {
        checkColumn(column);
        final TextBuffer out =
                Objects.requireNonNull(destination,
                        "destination");
        out.clear();
        final int cell = Math.toIntExact(column);
        out.append(this.columnLabels[cell]);
    }

    @Override
    public void writeCell(
            final long row,
            final long column,
            final TextBuffer destination) {
        checkColumn(column);
        final TextBuffer out =
                Objects.requireNonNull(destination,
                        "destination");
        final ArchiveEntry move = this.moveAt(row);
        // moveAt runs first, so an out-of-range row throws with the buffer left untouched.
        out.clear();
        if (column == 0) {
            out.append(move.moveText());
        } else if (column == 1) {
            out.appendInt(move.scorePercent());
            out.appendChar('%');
        } else if (column == 2) {
            final int average = move.averageRating();
            // An average of 0 is shown as a dash instead of a number.
            if (average == 0) {
                out.appendChar('—');
            } else {
                out.appendInt(average);
            }
        } else {
            out.appendInt(move.games());
        }
    }

    public boolean isCustomPainted(
            final long row,
            final long column) {
        // With highlighting off, no cell is custom painted. The row and column are not range
        // checked here; the helpers below return false for out-of-range values instead of
        // throwing.
        if (!this.highlightEnabled) {
            return false;
        }
        // The score column of a calculated row shows the gauge; other
        // cells are painted where the progress bar reaches them.
        return (column == 1 && this.isMarked(row))
                || this.isCellHighlighted(row, column);
    }

    /**
     * Whether a column starts within the row's progress bar.
     *
     * @param row the row
     * @param column the column; range checked
     * @return true when the progress bar reaches the cell
     */
    private boolean isCellHighlighted(
            final long row,
            final long column) {
        if (column < 0 || column >= this.columnWidths.length) {
            return false;
        }
        final float limit = this.barFraction(row);
        if (limit <= 0.0F) {
            return false;
        }
        // A column is painted when its start lies left of the bar's end. With the widths above and
        // 60 of at most 200 games, the limit is 0.3. Column 0 starts at 0 and qualifies; column 1
        // starts at 0.4 and does not.
        return this.columnStart(column) < limit;
    }

    /**
     * The row's game count as a fraction of the largest count.
     *
     * @param row the row; range checked
     * @return the bar fraction, zero outside the range
     */
    private float barFraction(final long row) {
        if (row < 0 || row >= this.moves.size()) {
            return 0.0F;
        }
        final int games =
                this.moveAt(row).games();
        if (games <= 0) {
            return 0.0F;
        }
        // Clamped to 1; 60 games against a largest count of 200 gives 0.3.
        return Math.min(1.0F,
                games / (float) this.maxGames);
    }

    /**
     * The fractional start of a column within the virtual viewport.
     *
     * @param column the column, range-checked by the caller
     * @return the start as a fraction of the total width
     */
    private float columnStart(final long column) {
        final int index = Math.toIntExact(column);
        return this.columnOffsets[index] / (float) this.totalWidth;
    }

    /**
     * The fractional end of a column within the virtual viewport.
     *
     * @param column the column, range-checked by the caller
     * @return the end as a fraction of the total width
     */
    private float columnEnd(final long column) {
        final int index = Math.toIntExact(column);
        return (this.columnOffsets[index]
                + this.columnWidths[index]) / (float) this.totalWidth;
    }

    public void paintCell(
            final CellPaintContext paint) {
        // The progress bar is painted first, so the default text or the gauge lies on top of it.
        this.drawProgressBar(paint);
        final long row = paint.row();
        final boolean calculated = paint.column() == 1
                && this.isMarked(row);
        if (!calculated) {
            paint.paintDefault();
            return;
        }

        final ArchiveEntry move =
                this.moveAt(row);
        final Bounds bounds =
                paint.cellBounds();
        final GlyphRun graphics =
                paint.glyphRun();
        final int textWidth = paint.textWidth(graphics);
        // The gauge is the text plus 3 pixels above and below and 8 at each side. Text 20 wide and
        // 12 high gives a 36 by 18 gauge, centred vertically in the cell.
        final int gaugeHeight =
                paint.textHeight(graphics) + 2 * GAUGE_VERTICAL_MARGIN;
        final int length =
                textWidth + 2 * TELOMERE_GAUGE_SIDE_MARGIN;
        final int x = paint.textX();
        final int y = bounds.y()
                + (bounds.height() - gaugeHeight) / 2;
        final Bounds gaugeBounds =
                new Bounds(
                        x, y, length, gaugeHeight);
        final int telomere = move.scorePercent();
        final int baseline = paint.baseline();
        final int textX = x + TELOMERE_GAUGE_SIDE_MARGIN;
        final ThemeSheet theme =
                paint.style().theme();
        // A compact theme takes the gauge and text colors from the theme's score palette.
        // Otherwise the fixed colors and the bar skin are used. Both paths end by painting the
        // wins/draws/losses bar.
        if (FrameRenderer.isCompactTheme(theme)) {
            final ScorePalette score =
                            theme.get(
                                    StyleKeys.SCORE_PALETTE);
            final Color bar =
                    blendColor(telomere,
                            score.lowColor(), score.midColor(),
                            score.highColor());
            paint.fillRounded(gaugeBounds, gaugeHeight, bar);
            paint.drawText(textX, baseline, graphics,
                    theme.get(
                                    StyleKeys.VALUE_TEXT)
                            .color());
            this.drawSegments(paint, move, gaugeBounds);
            return;
        }

        final Color bar =
                blendColor(telomere,
                        BAR_COLOR, MID_COLOR,
                        EMPTY_COLOR);
        TELOMERE_BAR.paint(paint, gaugeBounds,
                gaugeHeight, bar);
        paint.drawText(textX, baseline, graphics,
                TELOMERE_TEXT_COLOR);
        this.drawSegments(paint, move, gaugeBounds);
    }

    /**
     * Paints the part of the row's progress bar that falls into the
     * cell, fading from strong at the bar's start to transparent at its
     * end, inset from the cell's top and bottom.
     *
     * @param paint the cell drawing context
     */
    private void drawProgressBar(
            final CellPaintContext paint) {
        final float limit =
                this.barFraction(paint.row());
        if (limit <= 0.0F) {
            return;
        }
        final long column = paint.column();
        final float start =
                this.columnStart(column);
        // Columns starting at or beyond the bar's end get nothing.
        if (start >= limit) {
            return;
        }
        final float end =
                this.columnEnd(column);
        final float span = end - start;
        if (span <= 0.0F) {
            return;
        }
        final Bounds bounds =
                paint.cellBounds();
        // The bar starts BAR_Y_OFFSET (3) below the cell top and is BAR_HEIGHT (6) shorter than
        // the cell, leaving 3 pixels at the bottom. Changing BAR_HEIGHT also changes this inset,
        // and cells of 6 pixels or less get no bar.
        final int visibleHeight =
                bounds.height() - BAR_HEIGHT;
        if (visibleHeight <= 0) {
            return;
        }
        final float clippedEnd = Math.min(end, limit);
        // Only the covered part of the column is filled. Column 0 spans 0 to 0.4 and the limit is
        // 0.3, so 0.75 of a 100-pixel cell gives 75 pixels.
        final int width =
                Math.round(bounds.width()
                        * ((clippedEnd - start) / span));
        if (width <= 0) {
            return;
        }
        final int x = bounds.x();
        final int y = bounds.y() + BAR_Y_OFFSET;
        final Bounds fillBounds =
                new Bounds(
                        x, y, width, visibleHeight);
        final ThemeSheet theme =
                paint.style().theme();
        final Color accentic =
                ThemeColors.fromTheme(theme);
        // A compact theme gets a flat fill at alpha 24, without the fade.
        if (FrameRenderer.isCompactTheme(theme)) {
            paint.fill(fillBounds,
                    withAlpha(accentic,
                            COMPACT_BAR_ALPHA));
            return;
        }
        // Both alphas are measured against the bar's own end, not the cell's. A bar crossing
        // several columns therefore fades continuously: each cell starts at the alpha where the
        // previous one stopped.
        final Color startColor =
                withAlpha(accentic,
                        computeShade(start, limit));
        final Color endColor = withAlpha(accentic,
                computeShade(clippedEnd, limit));
        paint.fillGradient(fillBounds,
                new LinearGradient(startColor,
                        endColor,
                        GradientAxis.HORIZONTAL));
    }

    /**
     * Full progress-bar density at start, reaching transparency at
     * the bar's end.
     *
     * @param cellX the fractional position
     * @param barFraction the fractional bar limit
     * @return the alpha, zero through 48
     */
    private static int computeShade(
            final float cellX,
            final float barFraction) {
        // Alpha falls linearly from 48 at the row start to 0 at the bar's end. With a limit of
        // 0.3, position 0 gives 48, 0.15 gives 24 and 0.3 gives 0. Callers pass only positive bar
        // fractions.
        final float progress =
                1.0F - cellX / barFraction;
        return Math.round(MAX_SHADE
                * Math.max(0.0F, Math.min(1.0F,
                        progress)));
    }

    /**
     * The color with the given alpha.
     *
     * @param color the base color
     * @param alpha the 0..255 alpha
     * @return the same channels at the given alpha
     */
    private static Color withAlpha(
            final Color color,
            final int alpha) {
        return Color.rgba(
                color.red(), color.green(),
                color.blue(), alpha);
    }

    /**
     * Paints the wins/draws/losses bar to the right of the gauge, if
     * it fits into the cell.
     *
     * @param paint the cell drawing context
     * @param move the row data supplying the counts
     * @param cellBounds the gauge's bounds
     */
    private static void drawSegments(
            final CellPaintContext paint,
            final ArchiveEntry move,
            final Bounds cellBounds) {
        final int left = cellBounds.x()
                + cellBounds.width() + SEGMENT_X_OFFSET;
        // The bar is skipped entirely when its right edge would pass the cell's right edge; it is
        // never drawn in part.
        if (left + TELOMERE_BAR_WIDTH
                > paint.cellBounds().x()
                        + paint.cellBounds().width()) {
            return;
        }
        final int y = cellBounds.y()
                + (cellBounds.height() - BAR_HEIGHT)
                        / 2;
        final int wins = move.wins();
        final int draws = move.draws();
        final int losses = move.losses();
        // At least 1, so all-zero counts do not divide by zero. In that case wins and draws get no
        // width and the losses segment takes all 34 pixels.
        final int total =
                Math.max(1, wins + draws + losses);
        // Integer division rounds down and losses take the remainder, so the three widths always
        // add up to 34. Wins 50, draws 30 and losses 20 give 17, 10 and 7.
        final int winsWidth =
                TELOMERE_BAR_WIDTH * wins / total;
        final int drawsWidth =
                TELOMERE_BAR_WIDTH * draws / total;
        final int lossesWidth =
                TELOMERE_BAR_WIDTH - winsWidth - drawsWidth;
        final ThemeSheet theme =
                paint.style().theme();
        Color winsColor = EMPTY_COLOR;
        Color drawsColor =
                (Color)
                        theme.get(
                                StyleKeys.NEUTRAL_FILL);
        Color lossesColor = BAR_COLOR;
        if (FrameRenderer.isCompactTheme(theme)) {
            final ScorePalette score =
                            theme.get(
                                    StyleKeys.SCORE_PALETTE);
            winsColor = score.highColor();
            drawsColor = score.midColor();
            lossesColor = score.lowColor();
        }
        paint.fillRect(left, y, winsWidth,
                BAR_HEIGHT, winsColor);
        paint.fillRect(
                left + winsWidth, y,
                drawsWidth, BAR_HEIGHT,
                drawsColor);
        paint.fillRect(
                left + winsWidth + drawsWidth,
                y, lossesWidth,
                BAR_HEIGHT, lossesColor);
    }

    /**
     * The score color: a two-stage blend from the low color over the
     * middle color to the high color as the score rises from 35 to 65.
     *
     * @param telomere the score percentage
     * @param white the low color
     * @param draw the middle color
     * @param black the high color
     * @return the blended color
     */
    private static Color blendColor(
            final int telomere,
            final Color white,
            final Color draw,
            final Color black) {
        // Scores of 35 and below get the low color and 65 and above the high color. A score of 50
        // gives progress 0.5, exactly the middle color; 41 gives 0.2, which is 0.4 of the way from
        // low to middle.
        final float progress = Math.max(0.0F,
                Math.min(1.0F,
                        (telomere - SCORE_LOW) / (float) SCORE_SPAN));
        if (progress < 0.5F) {
            return ColorBlend.mix(white, draw,
                    progress / 0.5F);
        }
        return ColorBlend.mix(draw, black,
                (progress - 0.5F) / 0.5F);
    }

    public boolean hasTooltip(
            final long row,
            final long column) {
        // True exactly for the cells that show the gauge.
        return column == 1 && this.isMarked(row);
    }

    public void writeTooltip(
            final long row,
            final long column,
            final TextBuffer destination) {
        final TextBuffer out =
                Objects.requireNonNull(destination,
                        "destination");
        final ArchiveEntry rowFacts =
                this.moveAt(row);
        out.clear();
        // The counts are written as given, each followed by a percent sign. Wins 50, draws 30 and
        // losses 20 give the wins label and 50%, then " · ", the draws label and 30%, then " · ",
        // the losses label and 20%.
        final int white = rowFacts.wins();
        final int draw = rowFacts.draws();
        final int losses = rowFacts.losses();
        appendPercent(out, this.winsLabel, white,
                false);
        appendPercent(out, this.drawsLabel, draw,
                true);
        appendPercent(out, this.lossesLabel,
                losses, true);
    }

    /**
     * Appends one percentage term: an optional dot separator, then the
     * label, a space, the value and a percent sign.
     *
     * @param out the output; not null
     * @param label the label
     * @param value the integer percentage
     * @param separated whether a dot separator precedes the term
     */
    private static void appendPercent(
            final TextBuffer out,
            final String label,
            final int value,
            final boolean separated) {
        if (separated) {
            out.append(" · ");
        }
        out.append(label);
        out.appendChar(' ');
        out.appendInt(value);
        out.appendChar('%');
    }

    /**
     * Whether a row carries the calculated-move flag.
     *
     * @param row the row; range checked
     * @return true when the row is marked
     */
    private boolean isMarked(final long row) {
        // An out-of-range row counts as unmarked instead of throwing, so the painting and tooltip
        // checks accept any row.
        if (row < 0 || row >= this.moves.size()) {
            return false;
        }
        final ArchiveEntry value =
                this.moveAt(row);
        final int flags = value.flags();
        // Only the bit with value 2 is tested; all other flag bits are ignored.
        return (flags & 2) != 0;
    }

    /**
     * Range-checks access to a row.
     *
     * @param row the row number
     * @return the row facts
     */
    private ArchiveEntry moveAt(final long row) {
        if (row < 0 || row >= this.moves.size()) {
            throw new IndexOutOfBoundsException(
                    "move row is outside the current view");
        }
        // The range check above keeps toIntExact from overflowing.
        return this.moves.get(
                Math.toIntExact(row));
    }

    /**
     * Range-checks a column.
     *
     * @param column the column number
     */
    private static void checkColumn(final long column) {
        // The bound 4 must stay in step with columnCount and the four-width check in the
        // constructor.
        if (column < 0 || column >= 4) {
            throw new IndexOutOfBoundsException(
                    "move column is outside [0, 4)");
        }
    }
}
