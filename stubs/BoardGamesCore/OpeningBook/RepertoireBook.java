// Stand-in for the game core's RepertoireBook (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class RepertoireBook {
}
