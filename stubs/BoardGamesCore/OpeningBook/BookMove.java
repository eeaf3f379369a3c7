// Stand-in for the game core's BookMove (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class BookMove {
}
