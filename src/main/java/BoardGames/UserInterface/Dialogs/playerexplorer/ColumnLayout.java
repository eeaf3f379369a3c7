package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Arrays;
import java.util.Objects;

/**
 * The column state the window hands to its tables: which catalogue it is for (0 the players), the
 * panel shown and its layout mode, row height, panel width and scroll position, and the columns'
 * order, widths, hidden columns and sort order. The dossier tables take their widths from the
 * column widths, one width a column in order: seven for the full event table, six for the compact
 * one, eight for the openings and five for the opponents.
 */
public record ColumnLayout(int catalogue, int selectedPanel, int layoutMode, int rowHeight, int panelWidth,
        long scrollPosition, int[] columnOrder, int[] columnWidths, int[] hiddenColumns, int[] sortOrder) {

    /** The width of a dossier column the catalogue's widths do not reach. */
    static final int DEFAULT_WIDTH = 80;

    public ColumnLayout {
        columnOrder = Objects.requireNonNull(columnOrder, "columnOrder").clone();
        columnWidths = Objects.requireNonNull(columnWidths, "columnWidths").clone();
        hiddenColumns = Objects.requireNonNull(hiddenColumns, "hiddenColumns").clone();
        sortOrder = Objects.requireNonNull(sortOrder, "sortOrder").clone();
    }

    @Override
    public int[] columnOrder() {
        return columnOrder.clone();
    }

    @Override
    public int[] columnWidths() {
        return columnWidths.clone();
    }

    @Override
    public int[] hiddenColumns() {
        return hiddenColumns.clone();
    }

    @Override
    public int[] sortOrder() {
        return sortOrder.clone();
    }

    /** The widths of the full event table's seven columns. */
    public int[] fullWidths() {
        return widths(7);
    }

    /** The widths of the compact event table's six columns. */
    public int[] compactWidths() {
        return widths(6);
    }

    /** The widths of the openings table's eight columns. */
    public int[] openingWidths() {
        return widths(8);
    }

    /** The widths of the opponents table's five columns. */
    public int[] opponentWidths() {
        return widths(5);
    }

    private int[] widths(int count) {
        int[] widths = Arrays.copyOf(columnWidths, count);
        for (int i = columnWidths.length; i < count; i++) {
            widths[i] = DEFAULT_WIDTH;
        }
        return widths;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ColumnLayout that && catalogue == that.catalogue
                && selectedPanel == that.selectedPanel && layoutMode == that.layoutMode
                && rowHeight == that.rowHeight && panelWidth == that.panelWidth
                && scrollPosition == that.scrollPosition && Arrays.equals(columnOrder, that.columnOrder)
                && Arrays.equals(columnWidths, that.columnWidths) && Arrays.equals(hiddenColumns, that.hiddenColumns)
                && Arrays.equals(sortOrder, that.sortOrder);
    }

    @Override
    public int hashCode() {
        return Objects.hash(catalogue, selectedPanel, layoutMode, rowHeight, panelWidth, scrollPosition,
                Arrays.hashCode(columnOrder), Arrays.hashCode(columnWidths), Arrays.hashCode(hiddenColumns),
                Arrays.hashCode(sortOrder));
    }
}
