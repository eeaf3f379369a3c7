// Stand-in for the game core's UserBook (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserBook {
    /** One position of the user's book: the moves that reach it and whether the user locked it. */
    public record Entry(String moveList, boolean manuallyLocked) {
    }

    private final Map<String, Entry> positions = new ConcurrentHashMap<>();

    /** Stores (or replaces) the position filed under the grouping key. */
    public void putPosition(String grouping, String moveList, boolean manuallyLocked) {
        positions.put(grouping, new Entry(moveList, manuallyLocked));
    }

    /** The position filed under the key; null when there is none. */
    public Entry getPosition(String grouping) {
        return positions.get(grouping);
    }
}
