// Stand-in for the game core's Review (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class Review {
}
