// Stand-in for the game core's EntryFilter: chooses the opening book entries to show
package BoardGamesCore.OpeningBook;

public interface EntryFilter {
    boolean accepts(BookEntry candidate);
}
