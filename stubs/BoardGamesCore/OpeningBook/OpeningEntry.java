// Stand-in for the game core's OpeningEntry: one game of the opening database, as the player explorer lists it
package BoardGamesCore.OpeningBook;

/** The game type's number, the ECO code byte, the event, the players and their ratings, and where the game lies in its file. */
public record OpeningEntry(int gameTypeId, byte ecoCode, String event, String whiteName, int whiteRating,
        String blackName, int blackRating, long gameOffset, String moves) {
}
