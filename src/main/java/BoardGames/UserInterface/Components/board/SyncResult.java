package BoardGames.UserInterface.Components.board;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/**
 * The appearance of an oriented board: the application's live options without coordinates, with
 * the player first unless the orientation reverses the board. The orientation is asked on every
 * read.
 */
final class SyncResult implements AppearanceSource {

	private final BoardGameApplication application;
	private final Orientation orientation;

	SyncResult(BoardGameApplication application, Orientation orientation) {
		this.application = Objects.requireNonNull(application, "application");
		this.orientation = Objects.requireNonNull(orientation, "orientation");
	}

	@Override
	public SettingsStore getAppearance() {
		return BoardComponentFactory.makeBasicOptions(application, !orientation.isReversed());
	}
}
