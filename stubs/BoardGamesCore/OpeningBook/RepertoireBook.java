// Stand-in for the game core's RepertoireBook (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RepertoireBook extends Repertoire {
    /** The candidate lines of one position (packed moves) and whether the user curated them. */
    public record Line(byte[] candidateLines, boolean curated) {
    }

    private final Map<String, Line> lines = new ConcurrentHashMap<>();

    /** Stores (or replaces) the lines of the position. */
    public void putLine(String positionKey, byte[] candidateLines, boolean curated) {
        lines.put(positionKey, new Line(candidateLines == null ? new byte[0] : candidateLines.clone(), curated));
    }

    /** The lines of the position; null when there are none. */
    public Line getLine(String positionKey) {
        return lines.get(positionKey);
    }
}
