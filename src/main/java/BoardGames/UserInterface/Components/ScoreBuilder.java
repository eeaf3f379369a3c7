package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * Gathers the two moves of one numbered score sheet row; each {@link #add} gives a new builder.
 * The odd (first) move of a number goes to the white cell, the other to the black cell.
 */
record ScoreBuilder(MoveCell whiteMove, MoveCell blackMove) {

	ScoreBuilder {
		Objects.requireNonNull(whiteMove, "whiteMove");
		Objects.requireNonNull(blackMove, "blackMove");
	}

	/** A row with neither move yet. */
	static ScoreBuilder empty() {
		return new ScoreBuilder(MoveCell.EMPTY, MoveCell.EMPTY);
	}

	/** This row with the move put in the white cell when {@code odd}, else in the black cell. */
	ScoreBuilder add(AnnotationCell move, boolean odd) {
		MoveCell cell = MoveCell.of(move);
		return odd ? new ScoreBuilder(cell, blackMove) : new ScoreBuilder(whiteMove, cell);
	}
}
