// Stand-in for the game core's ExpansionResult (BoardGamesCore.OpeningBook.Expansion)
package BoardGamesCore.OpeningBook.Expansion;

public class ExpansionResult {
}
