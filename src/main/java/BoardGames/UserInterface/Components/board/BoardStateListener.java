package BoardGames.UserInterface.Components.board;

import BoardGamesCore.Session.SessionListener;

import java.util.Objects;

/**
 * The board component's listener on the application's game session: when the session opens
 * another game or changes its play mode, the component's presentation is reset; when it shows
 * another position, the component shows it.
 */
final class BoardStateListener implements SessionListener, BoardGamesCore.session.PositionListener {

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

	@Override
	public void onPositionChanged(BoardGamesCore.GameRecord.Position.Position position) {
		component.onPositionChanged(position);
	}
}
