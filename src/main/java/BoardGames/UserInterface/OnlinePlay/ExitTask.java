package BoardGames.UserInterface.OnlinePlay;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The token of a session-scoped fetch: the epoch it was started under, and a once-only claim
 * so that its result is delivered at most once.
 */
final class ExitTask
{
    /** The session epoch this fetch serves. */
    volatile long id;

    /** First-caller-wins, no reset. */
    private final AtomicBoolean claimed = new AtomicBoolean();

    /**
     * The id is volatile because rollover may re-stamp it while fetch workers read it.
     */
    ExitTask(long id) { this.id = id; }

    /**
     * Returns {@code true} only for the first caller.
     */
    final boolean claim()
    {
        // Once set to true, the claim stays true, so any later call returns false.
        return this.claimed.compareAndSet(false, true);
    }
}
