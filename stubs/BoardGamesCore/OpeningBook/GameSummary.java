// Stand-in for the game core's GameSummary (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class GameSummary {
}
