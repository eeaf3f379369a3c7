// Stand-in for the game core's BookLink (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class BookLink {
}
