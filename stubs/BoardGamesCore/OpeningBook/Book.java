// Stand-in for the game core's Book (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class Book {
}
