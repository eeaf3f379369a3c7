// Stand-in for the game core's OpeningDatabase: the opening database and how the moves of its openings compare
package BoardGamesCore.OpeningBook;

public class OpeningDatabase {
    private final OpeningInterface openings = new OpeningInterface();

    public OpeningDatabase() {
    }

    public OpeningInterface getOpeningInterface() {
        return openings;
    }
}
