// Stand-in for the toolkit's Publication: a value that a queued toolkit update delivers later
package ApplicationFramework.UserInterface.Toolkit.Core;

import java.util.concurrent.CompletableFuture;

public final class Publication<T> extends CompletableFuture<T> {
    public Publication() {
    }

    /** A publication that completes as the given stage does. */
    public Publication(java.util.concurrent.CompletionStage<T> completion) {
        completion.whenComplete((value, failure) -> {
            if (failure != null) {
                completeExceptionally(failure);
            } else {
                complete(value);
            }
        });
    }

    /** The stage that completes when the published update was applied. */
    public java.util.concurrent.CompletionStage<T> completion() {
        return this;
    }
}
