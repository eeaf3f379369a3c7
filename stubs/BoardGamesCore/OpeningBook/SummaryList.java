// Stand-in for the game core's SummaryList (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class SummaryList {
}
