// Stand-in for the game core's AnnotatableRecord: a game whose move annotations can be cleared line by line
package BoardGamesCore.GameRecord.entries.annotated;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.game.Game;
import BoardGamesCore.GameTypes.GameType;

public class AnnotatableRecord extends Game {
    public AnnotatableRecord(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    /** Removes the annotation (comment and glyphs) of the line's own move at index (from 0). */
    public void clearAnnotation(String line, int index) {
        Move move = index >= 0 && index < pathLength(line) ? moves(line).get(index) : null;
        if (move != null) {
            move.setAnnotation(null);
            move.getGlyphs().clear();
            changed();
        }
    }
}
