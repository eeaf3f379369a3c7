// Stand-in for the toolkit's Deferred: a value that a queued toolkit update delivers later
package ApplicationFramework.UserInterface.Toolkit.Core;

import java.util.concurrent.CompletableFuture;

public final class Deferred<T> extends CompletableFuture<T> {
    /** The stage that completes with the value. */
    public java.util.concurrent.CompletionStage<T> toStage() {
        return this;
    }
}
