// Stand-in for the game core's CanonicalBook (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class CanonicalBook {
}
