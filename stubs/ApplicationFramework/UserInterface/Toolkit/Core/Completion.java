// Stand-in for the toolkit's Completion: a value that a queued toolkit update delivers later (a Ticket under this name)
package ApplicationFramework.UserInterface.Toolkit.Core;

public class Completion<T> extends Ticket<T> {
    /** The future that completes with the value. */
    public java.util.concurrent.CompletableFuture<T> future() {
        return this;
    }
}
