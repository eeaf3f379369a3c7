// Stand-in for the game core's AnnotationBoxes: gathers a game's annotations, the game comment first
package BoardGamesCore.GameRecord.annotation;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.game.Game;
import BoardGamesCore.GameRecord.notation.MoveNotation;

import java.util.ArrayList;
import java.util.List;

public final class AnnotationBoxes {
    private AnnotationBoxes() {
    }

    /** The game comment, then each annotated move's comment, line by line. */
    public static List<AnnotationBox> collect(Game game, MoveNotation notation) {
        List<AnnotationBox> boxes = new ArrayList<>();
        if (game.gameComment() != null && !game.gameComment().isEmpty()) {
            boxes.add(new AnnotationBox(AnnotationBoxKind.GAME, game.gameComment(), Game.MAIN, 0, 0));
        }
        for (String line : game.variantNames()) {
            int first = game.plyCount(line) - game.ownPlyCount(line);
            for (int ply = first + 1; ply <= game.plyCount(line); ply++) {
                Move move = game.moveAt(line, ply);
                String text = move.getAnnotation();
                if ((text != null && !text.isEmpty()) || !move.getGlyphs().isEmpty()) {
                    boxes.add(new AnnotationBox(AnnotationBoxKind.MOVE, text == null ? "" : text, line, ply,
                            move.getGlyphs().size()));
                }
            }
        }
        return boxes;
    }
}
