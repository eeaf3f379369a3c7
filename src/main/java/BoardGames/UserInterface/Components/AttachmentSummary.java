package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * The header of a loaded game: the two player rows in board order (the first is the one shown on
 * top), the event, the game type and the extra details line.
 */
record AttachmentSummary(AttachmentWriter first, AttachmentWriter second, String event,
		String gameType, String extras) {

	private static final AttachmentSummary EMPTY =
			new AttachmentSummary(AttachmentWriter.EMPTY, AttachmentWriter.EMPTY, "", "", "");

	AttachmentSummary {
		Objects.requireNonNull(first, "first");
		Objects.requireNonNull(second, "second");
		Objects.requireNonNull(event, "event");
		Objects.requireNonNull(gameType, "gameType");
		Objects.requireNonNull(extras, "extras");
	}

	/** The header of no game: two empty rows. */
	static AttachmentSummary empty() {
		return EMPTY;
	}

	// The same values under the names the move list reads them by.

	AttachmentWriter firstSide() {
		return first;
	}

	AttachmentWriter secondSide() {
		return second;
	}

	String label() {
		return event;
	}

	String rule() {
		return gameType;
	}

	String insult() {
		return extras;
	}
}
