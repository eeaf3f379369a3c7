// Stand-in for the game core's OpeningBookStore (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class OpeningBookStore {
}
