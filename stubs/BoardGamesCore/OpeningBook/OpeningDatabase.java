// Stand-in for the game core's OpeningDatabase: the opening database (the book's games by position, with their statistics) and how the moves of its openings compare
package BoardGamesCore.OpeningBook;

/** An opening database starts empty; its games are added to its index (getIndex().add). Entries of one date are not ordered by side. */
public class OpeningDatabase extends BookStatistics {
    private final OpeningInterface openings = new OpeningInterface();

    public OpeningDatabase() {
        super(new BookIndex(), false);
    }

    public OpeningInterface getOpeningInterface() {
        return openings;
    }
}
