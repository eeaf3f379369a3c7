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

    /** One game of the database as the player explorer lists it, with its result and its day (null when unknown). */
    public record Game(OpeningEntry entry, BoardGamesCore.GameRecord.GameResult result, java.time.LocalDate date) {
    }

    private final java.util.List<Game> games = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Adds a game to the games the player explorer lists. */
    public void addGame(OpeningEntry entry, BoardGamesCore.GameRecord.GameResult result, java.time.LocalDate date) {
        games.add(new Game(java.util.Objects.requireNonNull(entry, "entry"),
                java.util.Objects.requireNonNull(result, "result"), date));
    }

    /** The games in the order they were added. */
    public java.util.List<Game> getGames() {
        return java.util.List.copyOf(games);
    }
}
