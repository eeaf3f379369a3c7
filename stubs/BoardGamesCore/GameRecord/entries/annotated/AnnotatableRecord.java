// Stand-in for the game core's AnnotatableRecord: a game whose move annotations can be cleared line by line
package BoardGamesCore.GameRecord.entries.annotated;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.game.Game;
import BoardGamesCore.GameTypes.GameType;

public class AnnotatableRecord extends Game {
    public AnnotatableRecord(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    /** Removes the annotation of the move with the given number (from 1) on the line. */
    public void clearAnnotation(String line, int number) {
        Move move = getMove(line, number);
        if (move != null) {
            move.setAnnotation(null);
            move.getGlyphs().clear();
            changed();
        }
    }
}
