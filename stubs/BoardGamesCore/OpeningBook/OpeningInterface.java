// Stand-in for the game core's OpeningInterface: compares the moves of openings
package BoardGamesCore.OpeningBook;

public class OpeningInterface {
    /** Whether the moves asked for (space separated) begin the entry's moves. */
    public boolean isPrefix(String moves, OpeningEntry entry) {
        if (moves == null || entry == null || entry.moves() == null) return false;
        String asked = moves.strip().replaceAll("\\s+", " ");
        String line = entry.moves().strip().replaceAll("\\s+", " ");
        return asked.isEmpty() || line.equals(asked) || line.startsWith(asked + " ");
    }
}
