package BoardGames.UserInterface.Components.board;

import BoardGamesCore.Session.SessionListener;

import java.util.Objects;

/**
 * The board component's listener on the application's game session: when the session opens
 * another game or changes its play mode, the component's presentation is reset. (The board's
 * reviewer follows the position the session shows; a position handed to the component itself is a
 * preview.)
 */
final class BoardStateListener implements SessionListener {

	private final BoardComponent component;

	BoardStateListener(BoardComponent component) {
		this.component = Objects.requireNonNull(component, "component");
	}

	@Override
	public void sessionChanged() {
		component.onReset();
	}

	@Override
	public void onModeChanged() {
		component.onReset();
	}
}
