package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellKind;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellPaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellTooltipModel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.PaintedCellModel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTableModel;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextDestination;

import java.util.Objects;

/**
 * Data table for a move list, in toolkit terms. Chip cells paint through the
 * {@link MoveCellPainter} from {@link #paint}; the chip cells of annotated or
 * novel moves carry a tooltip.
 */
public final class MoveTable implements VirtualTableModel, PaintedCellModel, CellTooltipModel {

    // Column designations.
    static final int COL_MOVE = 1;
    private static final int COL_EYE = 2;
    static final int COL_CHIP = 3;
    private static final int COL_INFO_PLY = 4;
    private static final int COL_INFO_EVAL = 5;

    /** Separator between an annotation's glyph and its meaning in a tooltip line. */
    static final String SEPARATOR = " \u2014 ";

    private final long revision;
    private final java.util.List<MoveRow> rows;
    private final java.util.List<MoveColumn> columns;
    /** The novelty text shown in the tooltip of a row flagged as a novelty. */
    private final String noveltyDescription;

    private MoveTable(long revision, java.util.List<MoveRow> rows,
            java.util.List<MoveColumn> columns,
            String noveltyDescription) {
        // Checked here rather than in create, so withRevision is held to it too: a zero or
        // negative revision throws on every path.
        if (revision <= 0L)
            throw new IllegalArgumentException("a move table revision must be positive");
        // Runs after the playable filter in create, so a column list with no playable column is
        // rejected even when the input list is not empty.
        if (columns.isEmpty())
            throw new IllegalArgumentException("a move table must declare at least one column");
        this.revision = revision;
        // List.copyOf gives unmodifiable snapshots that reject null elements; later changes to the
        // caller's lists do not reach the table.
        this.rows = java.util.List.copyOf(rows);
        this.columns = java.util.List.copyOf(columns);
        this.noveltyDescription = noveltyDescription;
    }

    /**
     * Builds a table whose columns are {@code allColumns} filtered to
     * those that are playable.
     *
     * @return a new move table
     */
    public static MoveTable create(long revision, java.util.List<MoveRow> rows,
            java.util.List<MoveColumn> allColumns,
            String noveltyDescription) {
        java.util.List<MoveRow> checkedRows = Objects.requireNonNull(rows, "rows");
        java.util.List<MoveColumn> checkedColumns = Objects.requireNonNull(allColumns,
                "allColumns");
        String description = Objects.requireNonNull(noveltyDescription,
                "noveltyDescription");
        // A non-blank description keeps the novelty line non-empty, which tooltipText relies on to
        // put a line break before the first annotation.
        if (description.isBlank())
            throw new IllegalArgumentException("the novelty description is required");
        // Filtering keeps the input order, so the projected column positions follow allColumns
        // with the unplayable ones removed.
        java.util.List<MoveColumn> columns = new java.util.ArrayList<>();
        for (MoveColumn column : checkedColumns)
            if (column.isEnabled())
                columns.add(column);
        return new MoveTable(revision, checkedRows, columns, description);
    }

    /** The playable columns this table shows. */
    java.util.List<MoveColumn> getColumns() {
        return columns;
    }

    /**
     * A new revision of this table with the same rows and novelty text,
     * showing the playable ones of {@code columns}.
     *
     * @param columns the columns to filter and show
     */
    MoveTable withColumns(long revision, java.util.List<MoveColumn> columns) {
        // Goes through create so the new columns are filtered and checked again; the rows are
        // already an immutable copy.
        return create(revision, this.rows, columns, noveltyDescription);
    }

    /**
     * A new revision of this table carrying the same rows and columns.
     */
    MoveTable withRevision(long revision) {
        // Bypasses create: the current columns are already filtered and the description already
        // checked, so only the revision is tested.
        return new MoveTable(revision, this.rows, this.columns, this.noveltyDescription);
    }

    /** The row model behind a row index. */
    MoveRow getRow(long row) {
        checkIndex(row, rows.size(), "row");
        return rows.get(Math.toIntExact(row));
    }

    /**
     * The identity ({@link MoveRow#id()}) of the row whose move index is
     * {@code index}.
     *
     * @param index the move index to look for
     * @return the row's identity, or {@code 0L} when no row has that index
     */
    long rowIdForIndex(int index) {
        // Linear scan; when several rows share a move index, the first one wins.
        for (MoveRow row : rows)
            if (row.moveIndex() == index)
                return row.id();
        return 0L;
    }

    @Override
    public long revision() {
        return revision;
    }

    @Override
    public long rowCount() {
        return rows.size();
    }

    @Override
    public long rowId(long projectedRow) {
        checkIndex(projectedRow, rows.size(), "row");
        return rows.get(Math.toIntExact(projectedRow)).id();
    }

    @Override
    public long rowIndex(long rowId) {
        // Linear scan returning the first position whose id matches, or -1 when none does.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).id() == rowId) {
                return i;
            }
        }
        return -1L;
    }

    @Override
    public long columnCount() {
        return columns.size();
    }

    @Override
    public long columnId(long projectedColumn) {
        checkIndex(projectedColumn, columns.size(), "column");
        return columns.get(Math.toIntExact(projectedColumn)).identity();
    }

    @Override
    public long columnIndex(long columnId) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).identity() == columnId) {
                return i;
            }
        }
        return -1L;
    }

    @Override
    public int columnWidth(long projectedColumn) {
        checkIndex(projectedColumn, columns.size(), "column");
        return columns.get(Math.toIntExact(projectedColumn)).width();
    }

    @Override
    public CellKind cellKind(long projectedColumn) {
        checkIndex(projectedColumn, columns.size(), "column");
        // Chip cells are painted; every other cell is text.
        return columns.get(Math.toIntExact(projectedColumn)).designation() == COL_CHIP
                ? CellKind.PAINTED
                : CellKind.TEXT;
    }

    @Override
    public void writeColumnTitle(long projectedColumn, TextDestination destination) {
        checkIndex(projectedColumn, columns.size(), "column");
        // Cleared first so the destination holds only this title, not text left from an earlier
        // cell.
        Objects.requireNonNull(destination, "destination").clear();
        destination.append(columns.get(Math.toIntExact(projectedColumn)).name());
    }

    @Override
    public void writeCellText(long projectedRow, long projectedColumn,
            TextDestination destination) {
        Objects.requireNonNull(destination, "destination").clear();
        destination.append(cellText(projectedRow, projectedColumn));
    }

    /**
     * The text of a cell, chosen by its column's designation.
     */
    String cellText(long projectedRow, long projectedColumn) {
        checkIndex(projectedRow, rows.size(), "row");
        checkIndex(projectedColumn, columns.size(), "column");
        MoveRow row = rows.get(Math.toIntExact(projectedRow));
        int designation = columns.get(Math.toIntExact(projectedColumn)).designation();
        if (designation == COL_MOVE)
            return row.moveText();
        if (designation == COL_EYE)
            return row.eyeText();
        if (designation == COL_CHIP)
            return row.chipText();
        if (designation == COL_INFO_PLY)
            return row.plyText();
        if (designation == COL_INFO_EVAL)
            return row.evaluationText();
        // Any designation other than the five named ones, including unknown values, shows the node
        // count text.
        return row.nodesText();
    }

    /**
     * Whether the cell carries a drawn chip: a chip-column cell of a row that
     * has one.
     */
    public boolean isChipClaimed(long projectedRow, long projectedColumn) {
        checkIndex(projectedRow, rows.size(), "row");
        // The row is checked before the column, so a bad row throws while an out-of-range column
        // only yields false.
        if (!isChipColumn(projectedColumn))
            return false;
        return rows.get(Math.toIntExact(projectedRow)).hasChip();
    }

    /**
     * Paints a claimed chip cell through the {@link MoveCellPainter}.
     *
     * @throws IllegalStateException when the cell is not a claimed chip cell
     */
    public void paint(CellPaintContext context) {
        CellPaintContext checked = Objects.requireNonNull(context, "context");
        checkIndex(checked.row(), rows.size(), "row");
        MoveRow row = rows.get(Math.toIntExact(checked.row()));
        if (!isChipColumn(checked.column()) || !row.hasChip())
            throw new IllegalStateException("the move table only paints claimed chip cells");
        MoveCellPainter.drawMove(checked, row);
    }

    /**
     * Whether the move-cell tooltip is claimed here: a chip-column cell of a
     * row that is a novelty or carries annotations.
     */
    public boolean hasTooltip(long projectedRow, long projectedColumn) {
        // Unlike isChipClaimed, the column is tested first: a non-chip or out-of-range column
        // returns false without checking the row.
        if (!isChipColumn(projectedColumn))
            return false;
        checkIndex(projectedRow, rows.size(), "row");
        MoveRow row = rows.get(Math.toIntExact(projectedRow));
        if (row.isNovelty())
            return true;
        return !row.annotations().isEmpty();
    }

    /**
     * Writes the tooltip of a cell for which {@link #hasTooltip} holds.
     */
    public void writeTooltip(long projectedRow, long projectedColumn,
            TextDestination destination) {
        Objects.requireNonNull(destination, "destination").clear();
        destination.append(tooltipText(projectedRow, projectedColumn));
    }

    /**
     * The composed tooltip: the novelty description when flagged, then one
     * line per annotation.
     *
     * @throws IllegalArgumentException when {@link #hasTooltip} does not admit the cell
     */
    String tooltipText(long projectedRow, long projectedColumn) {
        if (!hasTooltip(projectedRow, projectedColumn))
            throw new IllegalArgumentException("no move-cell tooltip is claimed at that address");
        checkIndex(projectedRow, rows.size(), "row");
        MoveRow row = rows.get(Math.toIntExact(projectedRow));
        StringBuilder text = new StringBuilder();
        if (row.isNovelty())
            text.append(noveltyDescription);
        for (MoveToken annotation : row.annotations()) {
            // A line break only separates entries. A novelty with two annotations gives three
            // lines: the description, then one line per annotation. Without the novelty flag the
            // text starts directly with the first annotation.
            if (text.length() > 0)
                text.append('\n');
            text.append(annotation.glyph())
                    .append(SEPARATOR)
                    .append(annotation.meaning());
        }
        return text.toString();
    }

    private boolean isChipColumn(long column) {
        // The bounds are tested before the lookup so an out-of-range column gives false instead of
        // throwing.
        return column >= 0
                && column < columns.size()
                && columns.get(Math.toIntExact(column)).designation() == COL_CHIP;
    }

    /**
     * Checks that {@code index} lies in {@code [0, size)}.
     *
     * @return the index as an int
     * @throws IndexOutOfBoundsException when the index is out of range
     */
    private static int checkIndex(long index, int size, String label) {
        // Because size is an int, an index inside [0, size) always fits an int, so the
        // Math.toIntExact calls after a passing check cannot throw.
        if (index < 0 || index >= size)
            throw new IndexOutOfBoundsException(label + " index: " + index);
        return Math.toIntExact(index);
    }
}
