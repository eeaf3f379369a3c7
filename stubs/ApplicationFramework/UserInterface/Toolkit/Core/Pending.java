// Stand-in for the toolkit's Pending: a value that a queued toolkit update delivers later
package ApplicationFramework.UserInterface.Toolkit.Core;

import java.util.concurrent.CompletableFuture;

public final class Pending<T> extends CompletableFuture<T> {
    private final long key;

    /** A pending update, numbered by the batch that queued it. */
    public Pending(long key) {
        this.key = key;
    }

    public long key() {
        return key;
    }
}
