// Stand-in for the game core's EntryOrdering (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

public class EntryOrdering {
}
