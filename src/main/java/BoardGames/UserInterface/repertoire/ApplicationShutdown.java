package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;
import java.util.concurrent.ExecutionException;

/**
 * The application's shutdown as one blocking step: starts it (or joins the one that runs) and
 * waits for its decision.
 */
public final class ApplicationShutdown {

    private final BoardGameApplication application;

    ApplicationShutdown(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    /** Starts the shutdown and waits; true when it ran to its end, false when it was refused. */
    public boolean await() throws InterruptedException, ExecutionException {
        final Boolean ended = application.requestShutdown().toCompletableFuture().get();
        return Boolean.TRUE.equals(ended);
    }
}
