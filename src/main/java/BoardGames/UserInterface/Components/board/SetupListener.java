package BoardGames.UserInterface.Components.board;

/** A fixed orientation: the board is drawn reversed exactly when white sits on top. */
final class SetupListener implements Orientation {

	private final boolean whiteOnTop;

	SetupListener(boolean whiteOnTop) {
		this.whiteOnTop = whiteOnTop;
	}

	@Override
	public boolean isReversed() {
		return whiteOnTop;
	}
}
