package BoardGames.UserInterface.Components.board;

import java.util.Objects;

/**
 * A spoken annotation of the board: the revision it was made at, its kind (1 a move, 2 a
 * board-wide message, 3 a square; 0 the empty annotation), the cell it is anchored on (-1 for
 * none) and its text.
 */
record BoardAnnotation(long revision, int kind, int cell, String text) {

	BoardAnnotation {
		Objects.requireNonNull(text, "text");
	}

	/** How many marks the annotation carries: one with a text, none when empty. */
	int getMarkCount() {
		return text.isEmpty() ? 0 : 1;
	}
}
