// Stand-in for the game core's BookLines (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class BookLines {
}
