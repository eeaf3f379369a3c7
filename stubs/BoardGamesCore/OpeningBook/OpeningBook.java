// Stand-in for the game core's OpeningBook (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class OpeningBook {
}
