// Stand-in for the game core's OpeningBookIndex (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class OpeningBookIndex {
}
