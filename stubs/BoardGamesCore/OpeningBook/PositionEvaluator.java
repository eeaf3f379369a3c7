// Stand-in for the game core's PositionEvaluator (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class PositionEvaluator {
}
