package BoardGames.UserInterface.Themes;

import BoardGamesCore.Settings.BoardGameLocalization;

/**
 * A theme failure as data: the theme source and name, the message that describes it, and the
 * choices the theme failed under ({@code null} for a failure to load). Two keys are equal when
 * all of these are, so a failure seen again is not reported twice.
 *
 * @param source the stored theme string, trimmed
 * @param name the theme's name
 * @param errors the message that describes the failure
 * @param overrides the choices the theme failed to resolve under, or {@code null}
 */
public record ThemeKey(String source, String name, ErrorMessage errors, ThemeOverrides overrides) {
    /** The failure described in the reader's language. */
    public String describe(final BoardGameLocalization localization) {
        return errors.describe(localization);
    }
}
