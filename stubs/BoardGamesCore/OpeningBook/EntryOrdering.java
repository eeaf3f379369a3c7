// Stand-in for the game core's EntryOrdering: whether book entries of the same date need a further order
package BoardGamesCore.OpeningBook;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class EntryOrdering {
    private EntryOrdering() {
    }

    /** Whether entries are ordered by side too (bySide) and two of them share a date. */
    public static boolean hasTieBreak(List<BookEntry> entries, boolean bySide) {
        if (!bySide) return false;
        Set<Long> dates = new HashSet<>();
        for (BookEntry entry : entries) {
            if (!dates.add(entry.getDate())) return true;
        }
        return false;
    }
}
