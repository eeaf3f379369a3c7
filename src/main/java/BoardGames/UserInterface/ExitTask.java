package BoardGames.UserInterface;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

/** Exit step run once the settings files are dealt with: waits for the autosave. */
final class ExitTask implements Runnable {
    private final BoardGameApplication application;
    private final CompletableFuture<Boolean> decision;

    ExitTask(final BoardGameApplication application, final CompletableFuture<Boolean> decision) {
        this.application = Objects.requireNonNull(application, "application");
        this.decision = Objects.requireNonNull(decision, "decision");
    }

    @Override
    public void run() {
        application.runExitCleanup(decision);
    }
}
