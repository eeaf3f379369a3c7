package BoardGames.UserInterface.Components.board;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/**
 * The appearance of an animated board: the application's full live options with coordinates,
 * the player first unless the player sits on top.
 */
final class Bootstrap implements AppearanceSource {

	private final BoardGameApplication application;
	private final boolean playerOnTop;

	Bootstrap(BoardGameApplication application, boolean playerOnTop) {
		this.application = Objects.requireNonNull(application, "application");
		this.playerOnTop = playerOnTop;
	}

	@Override
	public SettingsStore getAppearance() {
		return BoardComponentFactory.makeOptions(application, !playerOnTop);
	}
}
