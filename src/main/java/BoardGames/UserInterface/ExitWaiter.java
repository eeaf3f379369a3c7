package BoardGames.UserInterface;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

/** First exit step: starts the exit for the decision of one shutdown request. */
final class ExitWaiter implements Runnable {
    private final BoardGameApplication application;
    private final CompletableFuture<Boolean> decision;

    ExitWaiter(final BoardGameApplication application, final CompletableFuture<Boolean> decision) {
        this.application = Objects.requireNonNull(application, "application");
        this.decision = Objects.requireNonNull(decision, "decision");
    }

    @Override
    public void run() {
        application.beginExit(decision);
    }
}
