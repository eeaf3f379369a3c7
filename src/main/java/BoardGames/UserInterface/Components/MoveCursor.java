package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * The move the list shows as current: its text and its ply (zero for the start position).
 */
public record MoveCursor(String move, int ply) {

	public MoveCursor {
		Objects.requireNonNull(move, "move");
	}

	public String getMove() {
		return move;
	}

	public int getPly() {
		return ply;
	}
}
