package BoardGames.UserInterface.Themes;

import BoardGamesCore.Settings.BoardGameLocalization;

/**
 * A theme failure, described in the reader's language only when it is displayed.
 */
public interface ErrorMessage {

	/**
	 * Describe the failure as the text a reader should see.
	 *
	 * @param localization the localization to describe the failure with
	 * @return the description
	 */
	String describe(final BoardGameLocalization localization );
}
