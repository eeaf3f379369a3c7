// Stand-in for the game core's GameAnalyzer: reviews a whole game for the game review
package BoardGamesCore.GameRecord.Analysis;

import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.OpeningBook.BookView;

public final class GameAnalyzer {
    private GameAnalyzer() {
    }

    /** Evaluates the game's main line up to the given depth (0 for all of it). */
    public static GameEvaluation analyse(RecordSummary game, BookView book, double cap, int depth) {
        return MoveAnalyzer.evaluate(game, null, cap, depth);
    }
}
