package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/**
 * Opens the Game Theory source of the application's open game: the opening view over the game
 * session's book, commentary, user book and repertoire, in the single detail mode.
 */
final class GameOpenHandler {

	private GameOpenHandler() {
	}

	/**
	 * The source over the given session, which must be the application's current game session.
	 *
	 * @throws IllegalArgumentException when the session is not the application's
	 */
	static GameTheoryTab create(BoardGameApplication application, BoardGamesCore.Model.Game.GameSession session) {
		BoardGameApplication app = Objects.requireNonNull(application, "application");
		if (session == null || session != app.session) {
			throw new IllegalArgumentException("Game Theory opens only the application's current game");
		}
		return GameTheoryTab.create(app, false);
	}
}
