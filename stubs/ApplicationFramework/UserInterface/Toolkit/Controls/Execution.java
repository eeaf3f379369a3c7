// Stand-in for the toolkit's Execution: one run of a task, which ends by completing or failing
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

/** The first of complete() and fail() ends the run; later calls change nothing. */
public final class Execution {
    private final CompletableFuture<Void> done = new CompletableFuture<>();

    public void complete() {
        done.complete(null);
    }

    /** Ends the run with a failure carrying {@code message}. */
    public void fail(String message) {
        done.completeExceptionally(new IllegalStateException(message));
    }

    public boolean isDone() {
        return done.isDone();
    }

    /** Completes when the run ends; exceptionally when it failed. */
    public CompletionStage<Void> completion() {
        return done;
    }
}
