package BoardGames.UserInterface;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.session.control.GameSession;

import java.util.Objects;

/**
 * Hosts the game the application plays and analyses: the live game session and the collection of
 * games it has open.
 */
public final class GameHost {

	private final BoardGameApplication application;

	GameHost(final BoardGameApplication application) {
		this.application = Objects.requireNonNull(application, "application");
	}

	/** The live game session, or null before it exists. */
	public GameSession getSession() {
		return application.session;
	}

	/** The collection of games the session has open, or null before the session exists. */
	public GameRecord getCollection() {
		final GameSession session = application.session;
		return session == null ? null : session.getCollection();
	}
}
