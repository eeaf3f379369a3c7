package BoardGames.UserInterface.Input;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;

/**
 * What a board view asks of the panel that takes the moves made on it: whether the board takes
 * input, which squares may be selected, dragged and dropped on, the selection and hover squares,
 * the position and last move to show with their highlights, and the session and side the board is
 * seen from.
 */
public interface BoardInputHandler {

    /** Whether the board takes input now. */
    boolean isActive();

    /** Whether the square may be selected as the start of a move. */
    boolean canSelectSquare(int square);

    /** Whether the piece on the square may be dragged. */
    boolean isDraggable(int square);

    /** Whether a dragged piece may be dropped on the square. */
    boolean isDropTarget(int square);

    /** Clears the selected square. */
    void clearSelection();

    /** The selected square, or -1. */
    int getSelectedSquare();

    /** The square under the pointer, or -1. */
    int getHoverSquare();

    /** The position the board shows. */
    Position getPosition();

    /** The squares to highlight in the position. */
    int[] getHighlightSquares(Position position);

    /** The last move made, or null. */
    Move<?, ?> getLastMove();

    /** The game session the board plays in changed: show its side. */
    void onSessionChanged();

    /** The side the board is seen from changed: turn the board. */
    void onPerspectiveChanged();
}
