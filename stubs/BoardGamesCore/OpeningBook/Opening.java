// Stand-in for the game core's Opening (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class Opening {
}
