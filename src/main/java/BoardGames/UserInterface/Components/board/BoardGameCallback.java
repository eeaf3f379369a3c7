package BoardGames.UserInterface.Components.board;

import java.util.Objects;

/** Names the board's squares for assistive tools as the accessibility describer speaks them. */
final class BoardGameCallback {

	private final AccessibilityDescriber describer;

	BoardGameCallback(AccessibilityDescriber describer) {
		this.describer = Objects.requireNonNull(describer, "describer");
	}

	/** The spoken name of a game square (numbered from 1). */
	String squareName(int square) {
		return describer.describeSquareName(square);
	}
}
