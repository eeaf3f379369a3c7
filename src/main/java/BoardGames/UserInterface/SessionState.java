package BoardGames.UserInterface;

import BoardGamesCore.session.control.GameSession;

import java.util.Objects;

/**
 * What the exit needs to know of the game session: whether it holds work that is not saved.
 */
public final class SessionState {

    private final BoardGameApplication application;

    SessionState(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    /** Whether the open library has changes that are not saved. */
    public boolean hasUnsavedWork() {
        final GameSession session = application.session;
        return session != null && session.isModified();
    }
}
