package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * One line that has a move at a ply: the line's identity and its label (the line name and the
 * move).
 */
record AlternativeRow(String id, String label) {

	AlternativeRow {
		Objects.requireNonNull(id, "id");
		Objects.requireNonNull(label, "label");
	}
}
