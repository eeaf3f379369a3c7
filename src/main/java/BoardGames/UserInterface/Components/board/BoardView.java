package BoardGames.UserInterface.Components.board;

import java.util.List;

/**
 * One snapshot of the main board as the view model builds it for the board component.
 *
 * @param sequence         the presenter's revision when the snapshot was built; a view is redrawn
 *                         only when this grows, and a command quotes it as its source revision
 * @param turn             the presenter's view turn (orientation) at that moment
 * @param gameFinished     whether the game has ended, or a read-only position is shown
 * @param takesInput       whether the board takes move input (the model's canUndo)
 * @param showCoordinates  the appearance flags, as the appearance store names them
 * @param showOutcome      see showCoordinates
 * @param highlightLastMove see showCoordinates
 * @param showMoveAnnotations see showCoordinates
 * @param showMoveArrows   see showCoordinates
 * @param annotationOpacity the four highlight colour tags of the appearance store
 * @param annotationWidth  see annotationOpacity
 * @param selectionHueRed  see annotationOpacity
 * @param selectionHueGreen see annotationOpacity
 * @param pieces           the pieces on the board: cell and piece slot
 * @param selection        the selected path, as accessible indexes
 * @param targets          the legal next steps of the selection
 * @param occupiedTargets  the targets that hold a piece
 * @param dragSources      the cells a drag may start on
 * @param selectedCell     the model's selected square as an accessible index, or -1
 * @param hoverCell        the hovered square as an accessible index, or -1
 * @param occupied         the squares the model tints
 * @param arrows           the last move's square markers
 * @param highlights       the last move's from-to highlights
 * @param diff             the last board effect
 * @param turnLabel        the spoken side to move
 * @param message          the annotation shown with the board
 * @param stage            the stage styling
 * @param statusText       the status line once the game has ended, or ""
 */
public record BoardView(
		long sequence,
		int turn,
		boolean gameFinished,
		boolean takesInput,
		boolean showCoordinates,
		boolean showOutcome,
		boolean highlightLastMove,
		boolean showMoveAnnotations,
		boolean showMoveArrows,
		int annotationOpacity,
		int annotationWidth,
		int selectionHueRed,
		int selectionHueGreen,
		List<MoveRef> pieces,
		List<Integer> selection,
		List<Integer> targets,
		List<Integer> occupiedTargets,
		List<Integer> dragSources,
		int selectedCell,
		int hoverCell,
		List<Integer> occupied,
		List<ArrowMark> arrows,
		List<SquareHighlight> highlights,
		BoardDiff diff,
		String turnLabel,
		BoardAnnotation message,
		BoardStage stage,
		String statusText) {
}
