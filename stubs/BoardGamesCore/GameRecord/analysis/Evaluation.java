// Stand-in for the game core's Evaluation: an engine's score of a position and its principal lines
package BoardGamesCore.GameRecord.analysis;

import java.util.List;

public record Evaluation(double score, List<PrincipalLine> lines) {
    public int lineCount() {
        return lines.size();
    }

    public PrincipalLine line(int index) {
        return lines.get(index);
    }
}
