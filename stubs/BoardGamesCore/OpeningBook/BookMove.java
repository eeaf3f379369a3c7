// Stand-in for the game core's BookMove: a move of the opening book from a position, and how often it was played
package BoardGamesCore.OpeningBook;

/** The move in the game's notation and the number of games that played it. */
public record BookMove(String move, int games) {
}
