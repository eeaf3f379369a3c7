package BoardGames.UserInterface.Components.board;

import java.util.ArrayList;
import java.util.List;

/**
 * One snapshot of the main board as the view model builds it for the board component.
 *
 * @param sequence         the presenter's revision when the snapshot was built; a view is redrawn
 *                         only when this grows, and a command quotes it as its source revision
 * @param turn             the presenter's view turn (orientation) at that moment
 * @param gameFinished     whether the game has ended, or a read-only position is shown
 * @param takesInput       whether the board takes move input (the model's isInteractive)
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
 * @param markers          the last move's square markers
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
		List<ArrowMark> markers,
		List<SquareHighlight> highlights,
		BoardDiff diff,
		String turnLabel,
		BoardAnnotation message,
		BoardStage stage,
		String statusText) {

	/** The stage styling, as the board painter reads it. */
	BoardStage settings() {
		return stage;
	}

	/** The arrows drawn over the board: the last move's from-to highlights, when shown. */
	List<ArrowMark> arrows() {
		if (!showMoveArrows) {
			return List.of();
		}
		List<ArrowMark> result = new ArrayList<>(highlights.size());
		for (SquareHighlight highlight : highlights) {
			result.add(new ArrowMark(highlight.startCell(), highlight.endCell(), colorKind(highlight.colorTag())));
		}
		return result;
	}

	/** The marked squares: the last move's square markers, when annotations are shown. */
	List<RouteMark> squareMarks() {
		if (!showMoveAnnotations) {
			return List.of();
		}
		List<RouteMark> result = new ArrayList<>(markers.size());
		for (ArrowMark marker : markers) {
			result.add(new RouteMark(marker.cell(), colorKind(marker.colorTag())));
		}
		return result;
	}

	/**
	 * The painter's colour kind (1 alert, 2 selection, 3 notice, 4 accent) of a mark's colour tag
	 * (1 green, 2 red, 3 yellow, 4 blue): green is painted in the notice colour, red in the alert
	 * colour, yellow in the selection colour and blue in the accent colour.
	 */
	private static int colorKind(int colorTag) {
		return switch (colorTag) {
			case 1 -> 3;
			case 2 -> 1;
			case 3 -> 2;
			default -> colorTag;
		};
	}

	/** The last move's start cell, -1 for none or when the last move is not highlighted. */
	int lastMoveFrom() {
		return highlightLastMove ? diff.movingFrom() : -1;
	}

	/** The last move's destination cell, -1 for none or when the last move is not highlighted. */
	int lastMoveTo() {
		if (!highlightLastMove) {
			return -1;
		}
		return diff.destination() >= 0 || diff.path().isEmpty() ? diff.destination() : diff.path().getLast();
	}

	/** The last board effect, read by the painter for the moving piece, warnings and dimming. */
	BoardDiff motion() {
		return diff;
	}

	/** Whether the tinted squares are marked. */
	boolean showsCaptures() {
		return showOutcome;
	}

	/** The tinted squares. */
	List<Integer> captureSquares() {
		return occupied;
	}

	/** The tint of the tinted squares. */
	int captureColor() {
		return annotationWidth;
	}

	/** Whether the selected path is drawn as a route: it is while a path of two or more cells is selected. */
	boolean showsRoute() {
		return selection.size() >= 2;
	}

	/** The selected path. */
	List<Integer> routeSquares() {
		return selection;
	}

	/** The colour of the route's end marks. */
	int routeColor() {
		return selectionHueRed;
	}

	/** The legal next steps of the selection. */
	List<Integer> hintSquares() {
		return targets;
	}

	/** The legal next steps that hold a piece. */
	List<Integer> highlightedSquares() {
		return occupiedTargets;
	}

	/** The colour of targets that hold a piece. */
	int hintColor() {
		return annotationOpacity;
	}

	/** The colour of the dots on empty targets. */
	int candidateColor() {
		return annotationOpacity;
	}

	/** Targets that hold a piece get an aura: the view takes input on them. */
	boolean highlightsOccupied() {
		return takesInput;
	}

	/** Empty targets get a dot whenever there are targets. */
	boolean showsEmptyHints() {
		return !targets.isEmpty();
	}
}
