package BoardGames.UserInterface.Components;

import BoardGamesCore.OpeningBook.BookEntry;
import java.util.Comparator;

/** Compares two {@link BookEntry} entries: most-recent-date first,
 * then optionally by {@link BookEntry#compareTo}. */
class GameRecordComparator implements Comparator<BookEntry> {
    /** When {@code true}, entries with equal dates are compared with {@link BookEntry#compareTo}. */
    final boolean active;

    GameRecordComparator(boolean active) {
        this.active = active;
    }

    @Override
    public int compare(BookEntry a, BookEntry b) {
        int c = Long.compare(b.getDate(), a.getDate()); // most recent first
        if (c != 0) return c;
        // With active false, equal dates compare as zero, and the stable List.sort keeps them in
        // their found order.
        if (active) c = a.compareTo(b);
        return c;
    }
}
