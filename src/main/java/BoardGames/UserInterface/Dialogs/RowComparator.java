package BoardGames.UserInterface.Dialogs;

import java.util.Comparator;

/**
 * The legend picker's sort order: by the column with the given key (the label, the secondary
 * label or the count), ascending or descending; rows that compare equal keep the order of their
 * profile positions. Key 0 means unsorted and compares every row as equal.
 */
final class RowComparator implements Comparator<PickerRow> {

    private final long sortKey;
    private final boolean ascending;

    RowComparator(long sortKey, boolean ascending) {
        this.sortKey = sortKey;
        this.ascending = ascending;
    }

    /** The column key sorted by; 0 when unsorted. */
    long sortKey() {
        return sortKey;
    }

    @Override
    public int compare(PickerRow left, PickerRow right) {
        if (sortKey == 0L) {
            return 0;
        }
        int order;
        if (sortKey == LegendTable.KEY_SECOND) {
            order = String.CASE_INSENSITIVE_ORDER.compare(left.secondaryLabel(), right.secondaryLabel());
        } else if (sortKey == LegendTable.KEY_THIRD) {
            order = Integer.compare(left.count(), right.count());
        } else {
            order = String.CASE_INSENSITIVE_ORDER.compare(left.title(), right.title());
        }
        if (order == 0) {
            return Integer.compare(left.id(), right.id());
        }
        return ascending ? order : -order;
    }
}
