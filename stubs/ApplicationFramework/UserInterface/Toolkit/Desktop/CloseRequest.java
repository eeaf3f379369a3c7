// Stand-in for the desktop toolkit's CloseRequest: the user asked to close a window; the listener accepts or vetoes
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

public final class CloseRequest {
    private final CompletableFuture<Boolean> decision = new CompletableFuture<>();

    /** Lets the window close. The first answer counts. */
    public void accept() {
        decision.complete(Boolean.TRUE);
    }

    /** Keeps the window open. The first answer counts. */
    public void veto() {
        decision.complete(Boolean.FALSE);
    }

    /** Completes with {@code true} when accepted, {@code false} when vetoed. */
    public CompletionStage<Boolean> decision() {
        return decision;
    }
}
