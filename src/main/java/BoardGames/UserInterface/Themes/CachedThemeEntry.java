package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;

import java.util.Objects;

/**
 * The last theme built, with the request it was built for; kept together so that a reader never
 * pairs one request's key with another request's theme.
 *
 * @param key   the request
 * @param theme the theme built for it
 */
record CachedThemeEntry(ThemeRequestKey key, Theme theme) {
	CachedThemeEntry {
		Objects.requireNonNull(key, "key");
		Objects.requireNonNull(theme, "theme");
	}
}
