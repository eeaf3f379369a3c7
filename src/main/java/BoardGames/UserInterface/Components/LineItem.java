package BoardGames.UserInterface.Components;

import java.util.List;

/**
 * One engine line as the evaluations view shows it: its id, its kind (1 scored, 2 evaluated,
 * 3 result), the first move's text, whether that move is the game's next move, whether the line
 * can be played from the current position, the text segments and the formatted moves.
 */
record LineItem(long id, int kind, String moveText, boolean sameHint, boolean selectable,
        List<TextSegment> segments, List<String> moves) {

    LineItem {
        EvaluationsChecks.checkLineKind(kind);
        segments = List.copyOf(segments);
        moves = List.copyOf(moves);
    }

    /** The name the line goes by in a page: its id as text, so no two lines of a page share one. */
    String name() {
        return Long.toString(id);
    }
}
