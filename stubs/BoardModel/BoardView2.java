// Stand-in for the board model's BoardView2: the annotations shown on a board, by kind, with a version that changes whenever they change
package BoardModel;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Each annotation entry is a text "index:rest" (the board index it belongs to, then what it says),
 * kept under its kind. Every change of the entries counts up the version.
 */
public class BoardView2 {
    private final Map<Integer, List<String>> entries = new ConcurrentHashMap<>();
    private volatile long version;

    /** Puts {@code kindEntries} in the place of the entries of that kind. */
    public synchronized void setEntries(int kind, List<String> kindEntries) {
        entries.put(kind, List.copyOf(kindEntries));
        version++;
    }

    /** Changes whenever the board's annotations change. */
    public long getAnnotationsVersion() {
        return version;
    }

    /** Hands each annotation entry of that kind, in order, to the action. */
    public void forEachEntry(int kind, Consumer<String> action) {
        Objects.requireNonNull(action, "action");
        for (String entry : entries.getOrDefault(kind, List.of())) {
            action.accept(entry);
        }
    }
}
