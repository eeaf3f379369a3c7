package BoardGames.UserInterface;

import BoardGamesCore.session.control.GameSession;

import java.nio.file.Path;
import java.util.Objects;

/**
 * What the user works on in the main window: the board (the game session, locked while it runs a
 * task) and the current game type's database.
 */
public final class Workspace {

	private final BoardGameApplication application;

	Workspace(final BoardGameApplication application) {
		this.application = Objects.requireNonNull(application, "application");
	}

	/** The board the user plays on: the application's game session, or null before it exists. */
	public GameSession getBoard() {
		return application.session;
	}

	/** The game type the user works with. */
	public BoardGamesCore.GameTypes.GameType<?, ?, ?, ?, ?, ?, ?> gameType() {
		return application.gameType;
	}

	/** The current game type's database, or null when it has none. */
	public Path currentDatabase() {
		return application.gameType == null ? null : application.gameType.currentDatabase();
	}
}
