package BoardGames.UserInterface;

import BoardGamesCore.session.control.GameSession;

import java.util.Objects;

/**
 * Run by the JVM as it ends: stops the session's engine, so no engine process outlives the
 * application.
 */
final class ShutdownHook extends Thread {
    private final GameSession session;

    ShutdownHook(final GameSession session) {
        super("board-games-shutdown");
        this.session = Objects.requireNonNull(session, "session");
    }

    @Override
    public void run() {
        session.stopEngine();
    }
}
