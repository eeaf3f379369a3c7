// Stand-in for the game core's OpeningBookTree (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class OpeningBookTree {
}
