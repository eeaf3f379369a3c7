package BoardGames.UserInterface;

import BoardGames.UserInterface.repertoire.ApplicationShutdown;

import java.util.Objects;
import java.util.concurrent.ExecutionException;

/**
 * Before the process ends: runs the application's shutdown, which asks the user about unsaved work
 * (save, do not save, or cancel), and waits for its decision.
 */
public final class SaveBeforeExitPrompt {

    private final SessionState session;
    private final ApplicationShutdown shutdown;

    public SaveBeforeExitPrompt(final SessionState session, final ApplicationShutdown shutdown, final Object owner) {
        this.session = Objects.requireNonNull(session, "session");
        this.shutdown = Objects.requireNonNull(shutdown, "shutdown");
        // The owner is the main window the prompt belongs to; the shutdown shows its questions over it.
        Objects.requireNonNull(owner, "owner");
    }

    /**
     * Runs the shutdown and waits for it. Returns whether it ran to its end; false when the user
     * cancelled (keeping unsaved work) or the shutdown was refused.
     */
    public boolean show() throws InterruptedException, ExecutionException {
        final boolean unsaved = session.hasUnsavedWork();
        final boolean ended = shutdown.await();
        if (!ended) {
            System.getLogger(SaveBeforeExitPrompt.class.getName()).log(System.Logger.Level.INFO,
                    unsaved ? "The exit was cancelled; the unsaved work stays open"
                            : "The exit was refused");
        }
        return ended;
    }
}
