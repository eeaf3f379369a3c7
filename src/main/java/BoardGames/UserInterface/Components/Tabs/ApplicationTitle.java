package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;
import java.util.function.Supplier;

/**
 * The Game Theory panel's title for notices, in the application's language, read when a notice is
 * raised; the English title while the application has no localization.
 */
final class ApplicationTitle implements Supplier<String> {

	private final BoardGameApplication application;

	ApplicationTitle(BoardGameApplication application) {
		this.application = Objects.requireNonNull(application, "application");
	}

	@Override
	public String get() {
		if (application.localization instanceof BoardGameLocalization localization) {
			String title = localization.GAME_THEORY.text();
			if (title != null && !title.isBlank()) {
				return title;
			}
		}
		return GameTheorySidePanel.TITLE;
	}
}
