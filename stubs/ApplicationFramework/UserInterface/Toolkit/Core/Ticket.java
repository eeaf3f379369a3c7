// Stand-in for the toolkit's Ticket: a value that a queued toolkit update delivers later
package ApplicationFramework.UserInterface.Toolkit.Core;

import java.util.concurrent.CompletableFuture;

public final class Ticket<T> extends CompletableFuture<T> {
    /** The stage that completes when the queued update was applied. */
    public java.util.concurrent.CompletionStage<T> completion() {
        return this;
    }
}
