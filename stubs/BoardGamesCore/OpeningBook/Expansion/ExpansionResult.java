// Stand-in for the game core's ExpansionResult (BoardGamesCore.OpeningBook.Expansion): the book moves from a position, best first
package BoardGamesCore.OpeningBook.Expansion;

import BoardGamesCore.OpeningBook.BookLink;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

/** The first {@code bestCount} links are the best moves (within the tolerance asked for). */
public class ExpansionResult {
    public final ObjectArrayList<BookLink> links;
    public final int bestCount;

    public ExpansionResult(ObjectArrayList<BookLink> links, int bestCount) {
        this.links = links;
        this.bestCount = Math.max(0, Math.min(bestCount, links.size()));
    }
}
