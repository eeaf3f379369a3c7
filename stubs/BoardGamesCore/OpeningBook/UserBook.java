// Stand-in for the game core's UserBook (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class UserBook {
}
