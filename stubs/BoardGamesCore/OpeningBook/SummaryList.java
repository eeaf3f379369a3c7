// Stand-in for the game core's SummaryList (BoardGamesCore.OpeningBook): the summaries of the games a book or archive search found, in order
package BoardGamesCore.OpeningBook;

import java.util.List;

public class SummaryList {
    private final List<GameSummary> summaries;

    public SummaryList(List<? extends GameSummary> summaries) {
        this.summaries = List.copyOf(summaries);
    }

    public int size() {
        return summaries.size();
    }

    /** The summary at {@code index}, from 0. */
    public GameSummary get(int index) {
        return summaries.get(index);
    }
}
