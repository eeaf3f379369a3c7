// Stand-in for the game core's MoveDescription: a move written for a choice between moves (with its path for jumps)
package BoardGamesCore.GameRecord.Move;

import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.notation.AccessibilityOptions;
import BoardGamesCore.GameRecord.notation.NotationType;

public class MoveDescription {
    private static final AccessibilityOptions LONG = new AccessibilityOptions(false, true, true);

    private final String text;

    public MoveDescription(Move move, Position position, NotationType type) {
        Position<?, ?, ?> before = position;
        text = type.notation(before.definition()).format(move, before, LONG);
    }

    @Override
    public String toString() {
        return text;
    }
}
