// Stand-in for the game core's OnDemandBook (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class OnDemandBook {
}
