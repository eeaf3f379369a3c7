package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * One player's row in the game's header: the name shown, the details line (rating, title,
 * country), whether the player is to move, and the profile card of a known player ({@code null}
 * for an unknown one).
 */
record AttachmentWriter(String displayName, String details, boolean highlighted,
		InboxCommand command) {

	/** The row of no player. */
	static final AttachmentWriter EMPTY = new AttachmentWriter("", "", false, null);

	AttachmentWriter {
		Objects.requireNonNull(displayName, "displayName");
		Objects.requireNonNull(details, "details");
	}

	// The same values under the names the move list reads them by.

	String label() {
		return displayName;
	}

	String margin() {
		return details;
	}

	boolean shuffle() {
		return highlighted;
	}

	InboxCommand engine() {
		return command;
	}
}
