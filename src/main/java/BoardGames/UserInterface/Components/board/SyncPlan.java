package BoardGames.UserInterface.Components.board;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/**
 * The appearance of a simple board: only the orientation (white at the bottom unless white sits
 * on top) and the four highlight colours of the application; every display flag is off.
 */
final class SyncPlan implements AppearanceSource {

	private final BoardGameApplication application;
	private final boolean whiteOnTop;

	SyncPlan(BoardGameApplication application, boolean whiteOnTop) {
		this.application = Objects.requireNonNull(application, "application");
		this.whiteOnTop = whiteOnTop;
	}

	@Override
	public SettingsStore getAppearance() {
		return BoardComponentFactory.makeCompactOptions(application, !whiteOnTop);
	}
}
