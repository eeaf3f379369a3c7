// Stand-in for the game core's BookLine (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class BookLine {
}
