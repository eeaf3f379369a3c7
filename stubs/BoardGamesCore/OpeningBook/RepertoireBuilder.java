// Stand-in for the game core's RepertoireBuilder (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class RepertoireBuilder {
}
