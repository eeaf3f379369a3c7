package BoardGames.UserInterface.Components;

import static BoardGames.UserInterface.Components.ColumnKinds.KIND_THREE;
import static BoardGames.UserInterface.Components.ColumnKinds.KIND_TWO;

import java.util.Objects;

/**
 * One numbered row of the score sheet: the move number (also the row's key), its label and the
 * white and black move cells.
 */
record ScoreRow(int number, String label, MoveCell whiteCell, MoveCell blackCell) {

	ScoreRow {
		Objects.requireNonNull(label, "label");
		Objects.requireNonNull(whiteCell, "whiteCell");
		Objects.requireNonNull(blackCell, "blackCell");
	}

	/** The row's key: its move number. */
	long key() {
		return number;
	}

	/** The move cell of a column kind ({@link ColumnKinds#KIND_TWO} or {@link ColumnKinds#KIND_THREE}). */
	MoveCell cell(int kind) {
		if (kind == KIND_TWO) {
			return whiteCell;
		}
		if (kind == KIND_THREE) {
			return blackCell;
		}
		throw new IllegalArgumentException("no move cell in column kind " + kind);
	}

	/** The move cell of a column, the same as {@link #cell(int)}; the number column holds none. */
	MoveCell cellAt(int column) {
		return column == ColumnKinds.KIND_ONE ? MoveCell.EMPTY : cell(column);
	}
}
