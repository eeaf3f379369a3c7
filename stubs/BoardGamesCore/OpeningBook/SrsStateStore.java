// Stand-in for the game core's SrsStateStore (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class SrsStateStore {
}
