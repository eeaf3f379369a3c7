package BoardGames.UserInterface.Components.board;

import java.util.List;
import java.util.Objects;

/**
 * What the board view draws besides the pieces, as one value: hover and coordinate options, the
 * board's bevel, orientation and texture, the last-move square, the game-end, promotion and history
 * event counters with their data, the changed-square highlights, the empty-squares label text, the
 * piece size in percent, the square-label style and the move animation.
 *
 * @param showsHover         whether the hovered square is highlighted
 * @param coordinateColor    ARGB colour of square notation
 * @param hasBevel           whether the board frame is bevelled
 * @param flipped            whether the board is drawn flipped
 * @param liftsHovered       whether a hovered piece is lifted
 * @param showsCoordinates   whether square notation is shown
 * @param isTextured         whether the squares are drawn with grain
 * @param selectedSquare     accessible index of the last-move square, -1 for none
 * @param showsGlow          whether a glow ring is drawn around the board
 * @param gameEndSequence    counter of game-end events
 * @param statusKind         result of the last game end: 0 none, 1 a winner, 2 other
 * @param promotionSequence  counter of promotion events
 * @param promotionSquare    square of the last promotion, -1 for none
 * @param promotionFrom      piece slot before the promotion, -1 for none
 * @param promotionTo        piece slot after the promotion, -1 for none
 * @param highlights         squares changed by the last move
 * @param historySequence    counter of history changes
 * @param labelText          description of the empty squares
 * @param pieceSize          piece size in percent of a square
 * @param labels             square-label style
 * @param animation          move animation
 */
record BoardStage(
        boolean showsHover,
        int coordinateColor,
        boolean hasBevel,
        boolean flipped,
        boolean liftsHovered,
        boolean showsCoordinates,
        boolean isTextured,
        int selectedSquare,
        boolean showsGlow,
        long gameEndSequence,
        int statusKind,
        long promotionSequence,
        int promotionSquare,
        int promotionFrom,
        int promotionTo,
        List<BoardHighlight> highlights,
        long historySequence,
        String labelText,
        int pieceSize,
        LabelStyle labels,
        StageAnimation animation) {

    BoardStage {
        highlights = List.copyOf(highlights);
        labelText = labelText == null ? "" : labelText;
        Objects.requireNonNull(labels, "labels");
        Objects.requireNonNull(animation, "animation");
    }

    /** The piece size in percent of a square. */
    int pieceScale() {
        return pieceSize;
    }

    /** The pieces the last move took off their squares: the changed squares with their former piece. */
    List<BoardHighlight> flyingPieces() {
        return highlights;
    }

}
