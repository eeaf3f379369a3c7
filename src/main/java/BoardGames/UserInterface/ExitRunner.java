/*
 * Carries one shutdown request's decision into the library-closing exit step, so that step acts on
 * the same future.
 */
package BoardGames.UserInterface;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

/** Exit step run once the game session has ended: closes the library. */
final class ExitRunner implements Runnable {
    private final BoardGameApplication application;
    private final CompletableFuture<Boolean> decision;

    ExitRunner(final BoardGameApplication application, final CompletableFuture<Boolean> decision) {
        this.application = Objects.requireNonNull(application, "application");
        this.decision = Objects.requireNonNull(decision, "decision");
    }

    @Override
    public void run() {
        // Nothing here completes the decision; it is handed on to closeLibrary.
        application.closeLibrary(decision);
    }
}
