// Stand-in for the game core's BookStatistics (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class BookStatistics {
}
