// Stand-in for the game core's BookMatcher (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class BookMatcher {
}
