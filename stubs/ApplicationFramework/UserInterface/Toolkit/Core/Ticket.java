// Stand-in for the toolkit's Ticket: a value that a queued toolkit update delivers later.
// Completion, Pending and ChangeSet are the same value under the other names callers use; each extends the one before.
package ApplicationFramework.UserInterface.Toolkit.Core;

import java.util.concurrent.CompletableFuture;

public class Ticket<T> extends CompletableFuture<T> {
    /** The stage that completes when the queued update was applied. */
    public java.util.concurrent.CompletionStage<T> completion() {
        return this;
    }
}
