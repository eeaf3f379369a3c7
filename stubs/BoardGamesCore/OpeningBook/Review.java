// Stand-in for the game core's Review (BoardGamesCore.OpeningBook): how a position of the repertoire stands in the drill's review schedule
package BoardGamesCore.OpeningBook;

public interface Review {
    /** The days between the last answer and the position's next review (0 for a position not yet asked). */
    int interval();
}
