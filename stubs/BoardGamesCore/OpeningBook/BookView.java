// Stand-in for the game core's BookView (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class BookView {
}
