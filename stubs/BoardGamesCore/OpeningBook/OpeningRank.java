// Stand-in for the game core's OpeningRank (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class OpeningRank {
}
