package BoardGames.UserInterface.Components.Tabs;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;

/**
 * The reasons, in the user's language, that the Game Theory tab gives for an action it cannot
 * offer: no opening book, a comment too long, no user book, the game cannot move there, no sources,
 * not signed in.
 */
final class DisabledReasons {

	private final BoardGameLocalization localization;

	private DisabledReasons(BoardGameLocalization localization) {
		this.localization = Objects.requireNonNull(localization, "localization");
	}

	/** The reasons as the given localization words them; each is read when it is asked for. */
	static DisabledReasons from(BoardGameLocalization localization) {
		return new DisabledReasons(localization);
	}

	String bookUnavailable() {
		return localization.GAME_THEORY_DISABLED_NO_BOOK.text();
	}

	String commentTooLong() {
		return localization.GAME_THEORY_DISABLED_COMMENT_TOO_LONG.text();
	}

	String noUserBook() {
		return localization.GAME_THEORY_DISABLED_NO_USER_BOOK.text();
	}

	String moveUnavailable() {
		return localization.GAME_THEORY_DISABLED_MOVE_UNAVAILABLE.text();
	}

	String noSources() {
		return localization.GAME_THEORY_DISABLED_NO_SOURCES.text();
	}

	String notSignedIn() {
		return localization.GAME_THEORY_DISABLED_NOT_SIGNED_IN.text();
	}
}
