package BoardGames.UserInterface.Components.board;

import java.util.List;

/**
 * The change one move effect made to the board, as accessible cells: the effect's sequence and
 * kind (1 for a move applied, 0 for a preview), the moved piece's path, the cells whose piece was
 * captured, every cell whose content changed, and the destination (-1 for none).
 */
record BoardDiff(long sequence, int kind, List<Integer> path, List<Integer> captured, List<Integer> changed,
		int destination) {

	BoardDiff {
		path = List.copyOf(path);
		captured = List.copyOf(captured);
		changed = List.copyOf(changed);
	}

	/** The cell the moved piece left, or -1 when no piece moved. */
	int movingFrom() {
		return path.isEmpty() ? -1 : path.getFirst();
	}

	/** The cells the painter pulses a warning on: the captured ones. */
	List<Integer> warningSquares() {
		return captured;
	}

	/** The cells the painter dims while the effect fades: every changed one. */
	List<Integer> dimmedSquares() {
		return changed;
	}
}
