// Stand-in for the game core's Opening (BoardGamesCore.OpeningBook): what a new game can start from; a named opening (BoardGamesCore.Opening) and a repertoire are ones
package BoardGamesCore.OpeningBook;

public class Opening {
}
