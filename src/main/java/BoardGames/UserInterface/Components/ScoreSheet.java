package BoardGames.UserInterface.Components;

import static BoardGames.UserInterface.Components.ColumnKinds.KIND_ONE;
import static BoardGames.UserInterface.Components.ColumnKinds.KIND_THREE;
import static BoardGames.UserInterface.Components.ColumnKinds.KIND_TWO;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellPaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RevisionSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowSource;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import java.util.List;
import java.util.Objects;

/** The scoresheet table model: rows of moves under three fixed columns. */
public final class ScoreSheet
        implements RevisionSource, RowSource, ColumnSource {

    /** The model revision. */
    private final long revision;
    /** The full rows (every move and its cell texts). */
    private final List<ScoreRow> rows;
    /** The three columns, in display order. */
    private final List<MoveColumn> columns;

    /** The novelty description shown in the tooltip of a novelty cell. */
    private final String noveltyDescription;

    /** Constructor - use {@link #create}.*/
    private ScoreSheet(
            final long moveRevision, final List<ScoreRow> moveRows,
            final List<MoveColumn> moveColumns,
            final String novelty) {
        // Checked here, so withRevision is held to the same rule.
        if (moveRevision <= 0) {
            throw new IllegalArgumentException(
                    "a scoresheet revision must be positive");
        }
        // create always supplies three columns, one per kind in VALID_COLUMNS.
        if (moveColumns.size()
                != ColumnKinds.VALID_COLUMNS.length) {
            throw new IllegalArgumentException(
                    "a scoresheet declares exactly three columns");
        }
        revision = moveRevision;
        // List.copyOf takes a snapshot and rejects null elements, so later changes to the caller's
        // list are not seen.
        rows = List.copyOf(moveRows);
        columns = List.copyOf(moveColumns);
        noveltyDescription = novelty;
    }

    /** Builds one scoresheet from its rows, explicit column titles, and novelty.
     *
     * @param moveRevision the model revision
     * @param moveRows the complete game rows
     * @param number the move-number column title
     * @param white the white-move column title
     * @param black the black-move column title
     * @param novelty the current novelty description
     * @return the immutable scoresheet
     */
    public static ScoreSheet create(
            final long moveRevision, final List<ScoreRow> moveRows,
            final String number, final String white, final String black,
            final String novelty) {
        List<ScoreRow> retained =
                Objects.requireNonNull(moveRows, "rows");
        String description = Objects.requireNonNull(
                novelty, "noveltyDescription");
        // A blank description is rejected because it is the tooltip text for every novelty cell.
        if (description.isBlank()) {
            throw new IllegalArgumentException(
                    "the novelty description is required");
        }
        // Column widths are 54 for the move number and 160 for each move column.
        List<MoveColumn> declared = List.of(
                new MoveColumn(KIND_ONE, number,
                        54, true),
                new MoveColumn(KIND_TWO, white,
                        160, true),
                new MoveColumn(KIND_THREE, black,
                        160, true));
        return new ScoreSheet(
                moveRevision, retained, declared, description);
    }

    /** The row at the given index. */
    ScoreRow rowAt(final long index) {
        int slot = checkIndex(index, rows.size(), "row");
        return rows.get(slot);
    }

    /** This scoresheet under a newer revision.
     *
     * @param moveRevision the advanced revision
     * @return the scoresheet with the new revision
     */
    ScoreSheet withRevision(final long moveRevision) {
        // Rows and columns are reused as they are. The constructor checks only that the revision
        // is positive, so an older value is accepted.
        return new ScoreSheet(moveRevision, rows, columns,
                noveltyDescription);
    }

    /**
     * The claimed scoresheet cell holding the given move, or {@code null}
     * when no row holds it.
     *
     * @param diskId the move index to look for
     * @return the claimed cell as row key + column, or {@code null}
     */
    MoveSlot findMoveSlot(final int diskId) {
        // Rows are searched in order, white before black, and the first claimed match wins.
        for (ScoreRow row : rows) {
            long id = row.key();
            MoveCell white = row.whiteCell();
            if (white.isClaimed()
                    && white.moveIndex() == diskId) {
                return new MoveSlot(id, KIND_TWO);
            }
            MoveCell black = row.blackCell();
            if (black.isClaimed()
                    && black.moveIndex() == diskId) {
                return new MoveSlot(id, KIND_THREE);
            }
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public long revision() {
        return revision;
    }

    /* The rows, in order. */
    /** {@inheritDoc} */
    @Override
    public long rowCount() {
        return rows.size();
    }

    /** {@inheritDoc} */
    @Override
    public long rowKey(final long index) {
        int slot = checkIndex(index, rows.size(), "row");
        return rows.get(slot).key();
    }

    /** {@inheritDoc} */
    @Override
    public long rowIndexOf(final long key) {
        // Linear scan returning the first matching key, or -1 when no row has it.
        for (int slot = 0; slot < rows.size(); slot++) {
            if (rows.get(slot).key() == key) {
                return slot;
            }
        }
        return -1;
    }

    /** The position of the row with the given key, or {@code -1} (the same as {@link #rowIndexOf}). */
    long indexOfRow(final long key) {
        return rowIndexOf(key);
    }

    /* The three columns, in order. */
    /** {@inheritDoc} */
    @Override
    public long columnCount() {
        return columns.size();
    }

    /** {@inheritDoc} */
    @Override
    public long columnKey(final long index) {
        int slot = checkIndex(index, columns.size(), "column");
        return columns.get(slot).key();
    }

    /** {@inheritDoc} */
    @Override
    public long columnIndexOf(final long key) {
        for (int slot = 0; slot < columns.size(); slot++) {
            if (columns.get(slot).key() == key) {
                return slot;
            }
        }
        return -1;
    }

    /** {@inheritDoc} */
    @Override
    public int columnWidth(final long index) {
        int slot = checkIndex(index, columns.size(), "column");
        return columns.get(slot).width();
    }

    /** {@inheritDoc} */
    @Override
    public ColumnAlignment columnAlignment(final long index) {
        int slot = checkIndex(index, columns.size(), "column");
        // Move numbers align trailing; move columns align leading.
        if (columns.get(slot).identity() == KIND_ONE) {
            return ColumnAlignment.TRAILING;
        }
        return ColumnAlignment.LEADING;
    }

    /**
     * Copies the column title into the shared header destination.
     *
     * @param index the column position
     * @param destination the reusable header sink
     */
    @Override
    public void copyColumnTitle(final long index,
                  final TextBuffer destination) {
        int slot = checkIndex(index, columns.size(), "column");
        TextBuffer sink = Objects.requireNonNull(destination, "destination");
        // The buffer is cleared first because it is reused between calls.
        sink.clear();
        sink.append(columns.get(slot).name());
    }

    /** {@inheritDoc} */
    @Override
    public void copyCellText(final long row, final long column,
                   final TextBuffer destination) {
        TextBuffer sink = Objects.requireNonNull(destination, "destination");
        sink.clear();
        sink.append(cellText(row, column));
    }

    /**
     * The display text of one cell: the row label in the move-number
     * column, otherwise the move cell's text.
     */
    String cellText(final long row, final long column) {
        int rowSlot = checkIndex(row, rows.size(), "row");
        int columnSlot = checkIndex(column, columns.size(), "column");
        ScoreRow line = rows.get(rowSlot);
        int kind = columns.get(columnSlot).identity();
        // The move-number column reads the row label; other columns read the cell for that kind.
        if (kind == KIND_ONE) {
            return line.label();
        }
        return line.cell(kind).text();
    }

    /**
     * Whether a claimed move cell exists at the address and is set.
     */
    public boolean isMoveCellSet(final long row, final long column) {
        // Returns false for the move-number column, an unclaimed cell or an out-of-range column.
        // An out-of-range row still throws.
        MoveCell cell = moveCellAt(row, column);
        if (cell == null) {
            return false;
        }
        return cell.isSet();
    }

    /**
     * Paints one move cell with the shared selection and hover treatment.
     *
     * @param context the local paint context supplied by the table
     */
    public void selectMove(final CellPaintContext context) {
        CellPaintContext local =
                Objects.requireNonNull(context, "context");
        MoveCell cell =
                moveCellAt(local.row(), local.column());
        // Throws instead of painting nothing, so callers must pass only addresses of claimed move
        // cells.
        if (cell == null) {
            throw new IllegalStateException(
                    "no scoresheet move cell is claimed at that address");
        }
        MoveCellPainter.drawMove(local, cell);
    }

    /**
     * Whether a tooltip is claimed for the cell.
     */
    public boolean hasCellTooltip(
            final long row, final long column) {
        MoveCell cell = moveCellAt(row, column);
        if (cell == null) {
            return false;
        }
        if (cell.hasNovelty()) {
            return true;
        }
        // A cell has a tooltip when it has a novelty or at least one token.
        return !cell.tokens().isEmpty();
    }

    /**
     * Writes the cell's tooltip text.
     */
    public void copyCellTooltip(
            final long row, final long column,
            final TextBuffer destination) {
        TextBuffer sink =
                Objects.requireNonNull(destination, "destination");
        sink.clear();
        sink.append(cellTooltip(row, column));
    }

    /**
     * The tooltip text of one cell: the novelty description, then one line
     * per token.
     */
    String cellTooltip(final long row, final long column) {
        // Callers must check hasCellTooltip first.
        if (!hasCellTooltip(row, column)) {
            throw new IllegalArgumentException(
                    "no scoresheet cell tooltip is claimed at that address");
        }
        MoveCell cell = moveCellAt(row, column);
        StringBuilder text = new StringBuilder();
        if (cell.hasNovelty()) {
            text.append(noveltyDescription);
        }
        for (MoveToken token : cell.tokens()) {
            // Newlines go only between entries. A novelty with two tokens gives three lines;
            // without a novelty, the first token line has no leading newline.
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(token.label());
            text.append(" — ");
            text.append(token.description());
        }
        return text.toString();
    }

    /** The move cell at the given address, or {@code null} for a
     * non-move column or an unclaimed cell.
     *
     * @param row the row position
     * @param column the column position
     * @return the move cell, or {@code null}
     */
    private MoveCell moveCellAt(
            final long row, final long column) {
        // An out-of-range column returns null here, while an out-of-range row throws in
        // checkIndex.
        if (column < 0 || column >= columns.size()) {
            return null;
        }
        int columnSlot = Math.toIntExact(column);
        int kind = columns.get(columnSlot).identity();
        if (kind == KIND_ONE) {
            return null;
        }
        int rowSlot = checkIndex(row, rows.size(), "row");
        MoveCell cell = rows.get(rowSlot).cell(kind);
        if (!cell.isClaimed()) {
            return null;
        }
        return cell;
    }

    /** Bounds-checks a position and narrows it to {@code int}. */
    private static int checkIndex(
            final long value, final int limit, final String kind) {
        // Since limit is an int, any value that passes this check fits in an int.
        if (value < 0 || value >= limit) {
            throw new IndexOutOfBoundsException(
                    kind + " index: " + value);
        }
        return Math.toIntExact(value);
    }
}
