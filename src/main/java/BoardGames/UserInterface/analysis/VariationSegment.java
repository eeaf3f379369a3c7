package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.records.annotated.Annotation;

import java.util.List;

/**
 * One path of a game as it was captured: its name, the path it branches from, the move number
 * before its first move ({@code startOffset}), the side to move where it starts, and its moves
 * (detached copies) or, for annotation-only sources, its annotations.
 */
record VariationSegment(String name, String parentPath, int startOffset, Colour startColour, List<Move> moves,
        List<Annotation> annotations) {
    VariationSegment {
        moves = List.copyOf(moves);
        annotations = List.copyOf(annotations);
    }
}
