// Stand-in for the game core's BookIndex (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class BookIndex {
}
