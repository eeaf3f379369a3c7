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

	/** The engine held for one analysis, or null when it is busy or cannot start (see the session). */
	public BoardGamesCore.resources.lease.EngineResources acquireResources() {
		return application.session.acquireResources();
	}

	/** The setup and options of the session's engine, or null when none can be set up. */
	public BoardGamesCore.Engine.EngineSettings getEngineSettings() {
		return application.session.getEngineSettings();
	}

	/** The collection of games the session has open, or null before the session exists. */
	public GameRecord getCollection() {
		final GameSession session = application.session;
		return session == null ? null : session.getCollection();
	}
}
