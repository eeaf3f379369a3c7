// Stand-in for the game core's NotationSample: a sample move of a game written in a given notation
package BoardGamesCore.GameRecord.Move;

import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.PositionCodec;
import BoardGamesCore.GameRecord.notation.AccessibilityOptions;
import BoardGamesCore.GameRecord.notation.MoveNotation;

public class NotationSample {
    private final String text;

    /** Writes the last legal first move of the game (a typical developing move) in the notation. */
    public NotationSample(MoveCodec moves, PositionCodec positions, MoveNotation<?, ?> notation) {
        Position<?, ?, ?> start = positions.startPosition();
        int count = start.legalMoves().length;
        Move sample = moves.decode(count - 1, start);
        text = sample == null ? "" : notation.format(sample, start, AccessibilityOptions.DEFAULT);
    }

    @Override
    public String toString() {
        return text;
    }
}
