// Stand-in for the game core's BookStatistics: the opening book's index of games and how its entries are sorted
package BoardGamesCore.OpeningBook;

import java.util.Objects;

public class BookStatistics {
    private final BookIndex index;
    private final boolean bySide;

    /** The index, and whether entries of one date are ordered by the side on move. */
    public BookStatistics(BookIndex index, boolean bySide) {
        this.index = Objects.requireNonNull(index, "index");
        this.bySide = bySide;
    }

    public BookIndex getIndex() {
        return index;
    }

    /** Whether entries of one date are ordered by the side on move. */
    public boolean getSortSettings() {
        return bySide;
    }
}
