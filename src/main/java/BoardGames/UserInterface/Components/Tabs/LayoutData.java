package BoardGames.UserInterface.Components.Tabs;

import java.util.Arrays;

/**
 * A measured layout of the archive tab. Flag bit 0 says that {@code mode} names the presentation
 * (1 table, 2 cards, 3 report); bit 8 (value 8) of {@code changes} says that the column widths
 * changed and must be applied.
 *
 * @param flags        layout flags
 * @param mode         presentation mode, used when flag bit 0 is set
 * @param changes      change mask
 * @param columnWidths measured width of each table column
 */
public record LayoutData(int flags, int mode, int changes, int[] columnWidths) {

    public LayoutData {
        columnWidths = columnWidths == null ? new int[0] : columnWidths.clone();
    }

    public int getFlags() {
        return flags;
    }

    public int getMode() {
        return mode;
    }

    /** Width of the given column; a column the layout did not measure has width 0. */
    public int columnWidth(int column) {
        return column >= 0 && column < columnWidths.length ? columnWidths[column] : 0;
    }

    @Override
    public int[] columnWidths() {
        return columnWidths.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LayoutData that && flags == that.flags && mode == that.mode
                && changes == that.changes && Arrays.equals(columnWidths, that.columnWidths);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * (31 * flags + mode) + changes) + Arrays.hashCode(columnWidths);
    }

}
