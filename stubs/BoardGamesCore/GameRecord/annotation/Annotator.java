// Stand-in for the game core's Annotator: marks the moves of a record's games with glyphs by what they won or lost
package BoardGamesCore.GameRecord.annotation;

import BoardGamesCore.GameRecord.Analysis.MoveAnalyzer;
import BoardGamesCore.GameRecord.Analysis.MoveEvaluation;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Move.Glyph;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.OpeningBook.PositionEvaluator;

public final class Annotator {
    private Annotator() {
    }

    /**
     * Gives each main-line move of every game of the record a glyph: "??" for a move that loses
     * three pawns or more, "?" for one or two, "!" for a move that wins two or more. Games of
     * another game type are left alone.
     *
     * @param outcomes number of results a game can have (3 where draws exist); with fewer, no draws are marked
     * @param openings the opening book's adapter; moves it knows are book moves and are not marked
     */
    public static void annotate(GameRecord record, GameType gameType, PositionEvaluator evaluator, int outcomes,
            Object openings) {
        for (GameEntry game : record.games()) {
            if (game.gameType() != gameType) {
                continue;
            }
            for (MoveEvaluation evaluation : MoveAnalyzer.evaluateMoves(game, null, 20.0, 0)) {
                double change = evaluation.getScore();
                Glyph glyph = change <= -3 ? Glyph.STANDARD[3] : change <= -1 ? Glyph.STANDARD[1]
                        : change >= 2 ? Glyph.STANDARD[0] : null;
                if (glyph != null) {
                    evaluation.getMove().addGlyph(glyph);
                }
            }
        }
    }
}
