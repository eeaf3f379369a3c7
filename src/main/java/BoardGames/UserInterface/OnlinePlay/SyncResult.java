/*
 * Stores one delivery's inputs when it is built, so run on the UI thread only forwards the owner's
 * token, callback and both candidate values; SyncPlan reuses it unchanged for lists.
 */
package BoardGames.UserInterface.OnlinePlay;

import java.util.function.Consumer;

/** Delivers a fetched value on the UI thread, through {@link Bootstrap#deliver}. */
class SyncResult<T> implements Runnable
{
    private final Bootstrap owner;
    private final ExitTask token;
    private final Consumer<T> onCompletion;
    private final T current;
    private final T stale;

    SyncResult(final Bootstrap owner, final ExitTask token, final Consumer<T> onCompletion, final T current,
        final T stale)
    {
        this.owner = owner;
        this.token = token;
        this.onCompletion = onCompletion;
        this.current = current;
        this.stale = stale;
    }

    @Override
    public void run()
    {
        // Both values are passed; deliver, not this class, decides which one reaches the callback.
        owner.deliver(token, onCompletion, current, stale);
    }
}
