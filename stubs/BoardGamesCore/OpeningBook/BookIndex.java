// Stand-in for the game core's BookIndex: the games of the opening book by the moves that lead to their positions
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.Position.Position;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entries are filed under a query, the moves from the start separated by spaces; opening names
 * are filed under the key of the position a move is played from and the move.
 */
public class BookIndex {
    private final Map<String, List<BookEntry>> entries = new HashMap<>();
    private final Map<String, String> names = new HashMap<>();

    public void add(String moves, BookEntry entry) {
        entries.computeIfAbsent(normal(moves), key -> new ArrayList<>()).add(entry);
    }

    public void name(Position<?, ?, ?> position, String move, String openingName) {
        names.put(position.key() + " " + move, openingName);
    }

    /** The entries filed under the moves; none when the moves are unknown. */
    public List<BookEntry> findEntries(String moves) {
        return List.copyOf(entries.getOrDefault(normal(moves), List.of()));
    }

    public boolean matches(String moves, BookEntry entry) {
        return entries.getOrDefault(normal(moves), List.of()).contains(entry);
    }

    /** The opening that the move from the position leads into, or null when it has no name. */
    public String nameFor(Position<?, ?, ?> position, BookMove move) {
        return names.get(position.key() + " " + move.move());
    }

    private static String normal(String moves) {
        return moves == null ? "" : moves.strip().replaceAll("\\s+", " ");
    }
}
