// Stand-in for the game core's OpeningTree (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class OpeningTree {
}
