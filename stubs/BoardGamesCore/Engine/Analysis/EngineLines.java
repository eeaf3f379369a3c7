// Stand-in for the game core's EngineLines: the lines an engine reports for one position, and its search statistics
package BoardGamesCore.Engine.Analysis;

import BoardGamesCore.GameRecord.Colour;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Built from the engine's UCI "info" lines for one position: each "multipv" number keeps its
 * latest line; depth, nodes, nps and time are the statistics of the latest report.
 */
public final class EngineLines extends BoardGamesCore.Engine.analysis.EngineLine {
    private final String fen;
    private final boolean whiteToMove;
    private final String engineName;
    private final TreeMap<Integer, EngineLine> lines = new TreeMap<>();
    private int depth;
    private long positions;
    private long positionsPerSecond;
    private long time;

    public EngineLines(String fen, String engineName) {
        super(fen);
        this.fen = Objects.requireNonNull(fen, "fen");
        this.engineName = engineName == null ? "" : engineName;
        String[] fields = fen.split(" ");
        this.whiteToMove = fields.length < 2 || !fields[1].equals("b");
    }

    /**
     * Takes in one line of engine output; lines other than "info" are ignored, and so is the line of
     * a bound (a search stopped before its score was exact), which keeps only the statistics.
     */
    public void accept(String output) {
        String[] words = output.strip().split("\\s+");
        if (words.length == 0 || !words[0].equals("info")) return;
        int multipv = 1;
        int lineDepth = 0;
        String score = null;
        boolean bound = false;
        List<String> pv = new ArrayList<>();
        for (int i = 1; i < words.length; i++) {
            switch (words[i]) {
                case "depth" -> lineDepth = number(words, ++i);
                case "multipv" -> multipv = number(words, ++i);
                case "nodes" -> positions = number(words, ++i);
                case "nps" -> positionsPerSecond = number(words, ++i);
                case "time" -> time = number(words, ++i);
                case "score" -> {
                    if (i + 2 < words.length) score = words[i + 1] + " " + words[i + 2];
                    i += 2;
                }
                case "lowerbound", "upperbound" -> bound = true;
                case "pv" -> {
                    pv.addAll(List.of(words).subList(i + 1, words.length));
                    i = words.length;
                }
                default -> {
                }
            }
        }
        if (lineDepth > 0) depth = lineDepth;
        if (pv.isEmpty() || bound) return;
        Colour winner = null;
        if (score != null && score.startsWith("mate ")) {
            int mate = number(score.split(" "), 1);
            boolean moverWins = mate > 0;
            winner = moverWins == whiteToMove ? Colour.WHITE : Colour.BLACK;
        }
        String continuation = String.join(" ", pv.subList(1, pv.size()));
        lines.put(multipv, new ScoredLine(fen, pv.getFirst(), continuation, score, lineDepth, winner));
    }

    private static int number(String[] words, int index) {
        try {
            return index < words.length ? Integer.parseInt(words[index]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether the lines are those of the position with this FEN. */
    public boolean isFor(String positionFen) {
        return fen.equals(positionFen);
    }

    public boolean isEmpty() {
        return lines.isEmpty();
    }

    /** The lines, best first. */
    public List<EngineLine> lines() {
        return List.copyOf(lines.values());
    }

    /** Whether the engine reported how far and how fast it searched. */
    public boolean hasStatistics() {
        return depth > 0 || positions > 0;
    }

    public int depth() {
        return depth;
    }

    public long positions() {
        return positions;
    }

    public long positionsPerSecond() {
        return positionsPerSecond;
    }

    /** The time searched, in milliseconds. */
    public long time() {
        return time;
    }

    public String engineName() {
        return engineName;
    }
}
