package BoardGames.UserInterface.Dialogs;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered set of cleanup actions that run once.
 *
 * <p>A cleanup registered after the run is performed immediately.
 */
final class CleanupActions
{
    /**
     * The owned cleanups, in registration order until they run.
     */
    private final ArrayList<Runnable> callbacks;
    /**
     * Whether the cleanups have run; once set, it stays set.
     */
    private boolean finished;

    /**
     * Creates the owner holding the first cleanup.
     *
     * @param dialogCleanup the first cleanup to run
     */
    CleanupActions(final Runnable dialogCleanup)
    {
        callbacks=new ArrayList<>();
        // The constructor's cleanup is always first, so it runs before any later registration.
        callbacks.add(dialogCleanup);
    }

    /**
     * Registers a cleanup for the next run; a registration after the run fulfils its own
     * immediately, since no later run will ever come.
     *
     * @param cleanup the cleanup obligation to register
     */
    final void register(final Runnable cleanup)
    {
        if (finished)
        {
            // This runs on the registering thread, and its exception propagates to the registrant.
            cleanup.run();
            return;
        }
        callbacks.add(cleanup);
    }

    /**
     * Runs every registered cleanup exactly once: the call drains the registry and is a no-op thereafter.
     * The first failure is rethrown with any later ones suppressed.
     */
    final void runAll()
    {
        if (finished)
            return;
        // The flag is set before anything runs, so a re-entrant runAll returns at once and a
        // re-entrant register runs its cleanup immediately.
        finished=true;
        // The copy lets the registry be emptied before any cleanup runs.
        final List<Runnable> drained = List.copyOf(callbacks);
        callbacks.clear();
        Throwable failure=null;
        for (final Runnable cleanup : drained)
        {
            try
            {
                cleanup.run();
            }
            catch (final RuntimeException | Error cleanupFailure)
            {
                if (failure==null)
                    failure = cleanupFailure;
                else
                    failure.addSuppressed(cleanupFailure);
            }
        }
        if (failure instanceof Error error)
            throw error;
        if (failure instanceof RuntimeException exception)
            throw exception;
    }
}
