// Stand-in for the game core's OpeningBookView (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class OpeningBookView {
}
