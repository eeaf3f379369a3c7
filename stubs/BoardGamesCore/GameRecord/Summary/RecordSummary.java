// Stand-in for the game core's RecordSummary (Summary package): a game's main line and its named variants
package BoardGamesCore.GameRecord.Summary;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameTypes.GameType;

import java.util.List;

public class RecordSummary extends BoardGamesCore.GameRecord.summary.RecordSummary {
    public RecordSummary(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    /** The moves of the main line. */
    public List<Move> getMoves() {
        return lineMoves(MAIN);
    }

    public boolean hasVariants() {
        return variationCount() > 1;
    }

    public int variantCount() {
        return variationCount();
    }

    public String variantName(int index) {
        return pathNames().get(index);
    }

    public String parentOf(String line) {
        return parentPath(line);
    }
}
