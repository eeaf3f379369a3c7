// Stand-in for the toolkit's Completion: a value that a queued toolkit update delivers later
package ApplicationFramework.UserInterface.Toolkit.Core;

import java.util.concurrent.CompletableFuture;

public final class Completion<T> extends CompletableFuture<T> {
    /** The future that completes with the value. */
    public java.util.concurrent.CompletableFuture<T> future() {
        return this;
    }
}
