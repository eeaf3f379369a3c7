package BoardGames.UserInterface.Components;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameLocalization;
import CommonLibrary.Properties.Localization.LocalizedString;

/**
 * Resolves localized game names.
 *
 * <p>An absent or blank localized name falls back to the name supplied by a
 * {@link GameType}.
 */
public final class GameNames {

	/**
	 * One bundle, created at class initialization and shared by every caller of getLocalization.
	 */
	private static final BoardGameLocalization localization =
			new BoardGameLocalization();

	private GameNames() {
	}

	/**
	 * Returns the shared board-game localization bundle.
	 *
	 * @return the localization bundle
	 */
	public static BoardGameLocalization getLocalization() {
		return localization;
	}

	/**
	 * Picks the primary candidate's value when it is non-null and not blank,
	 * otherwise the fallback's value.
	 *
	 * @param primary the preferred candidate
	 * @param fallback the candidate read when {@code primary} is absent
	 *     or blank
	 * @return the primary value, or the fallback value when the primary is
	 *     absent or blank
	 */
	public static String firstNonBlankName(final LocalizedString primary,
			final LocalizedString fallback) {
		// primary must be non-null. An empty or whitespace-only value counts as absent.
		final String primaryValue = primary.getValue();
		if (primaryValue != null && !primaryValue.isBlank()) {
			return primaryValue;
		}
		// The fallback value is returned unchecked, so it may itself be null or blank.
		return fallback.getValue();
	}

	/**
	 * Resolves a text from the loaded localization, falling back to the same text of the reference
	 * localization; the same as {@link #firstNonBlankName}.
	 *
	 * @param primary the text of the loaded localization
	 * @param fallback the same text of the reference localization
	 * @return the primary value, or the fallback value when the primary is absent or blank
	 */
	public static String resolveGameName(final LocalizedString primary,
			final LocalizedString fallback) {
		return firstNonBlankName(primary, fallback);
	}

	/**
	 * Resolves the game name from the localization bundle.
	 *
	 * @param localization the game-specific localization bundle
	 * @param fallback the game type used when the bundle has no name
	 * @return the bundle's game name, or the fallback game type's default name
	 *     when the bundle's name is absent or blank
	 */
	public static String resolveGameName(final BoardGameLocalization localization,
			final GameType fallback) {
		// Same non-blank rule as firstNonBlankName, but the fallback comes from the game type's
		// default name.
		final String candidate = localization.GAME_NAME.getValue();
		if (candidate != null && !candidate.isBlank()) {
			return candidate;
		}
		return fallback.getDefaultName();
	}
}
