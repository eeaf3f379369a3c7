package BoardGames.UserInterface.OnlinePlay;

import java.util.List;
import java.util.function.Consumer;

/**
 * Delivers a fetched list on the UI thread; a list is delivered as any other value is (see
 * {@link Bootstrap#deliverList}, which does what {@link Bootstrap#deliver} does).
 */
final class SyncPlan<E> extends SyncResult<List<E>>
{
    SyncPlan(final Bootstrap owner, final ExitTask token, final Consumer<List<E>> onCompletion,
        final List<E> current, final List<E> stale)
    {
        super(owner, token, onCompletion, current, stale);
    }
}
