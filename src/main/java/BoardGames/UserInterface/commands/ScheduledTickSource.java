package BoardGames.UserInterface.commands;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Runs ticks on one daemon thread.  */
final class ScheduledTickSource implements TickSource {
    // A single thread keeps accepted ticks in timer order.
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
    private ScheduledFuture<?> scheduled;
    /** {@inheritDoc} */
    @Override
    public synchronized void schedule (Runnable command, int interval) {
        // Replaces any old tick rate before installing the next one.
        cancel();
        // Initial delay 0 fires the first tick at once, then every interval milliseconds; late
        // runs are followed by catch-up runs at fixed rate.
        scheduled = executor.scheduleAtFixedRate(command, 0, interval, TimeUnit.MILLISECONDS);
    }
    /** {@inheritDoc} */
    @Override
    public synchronized void cancel () {
        ScheduledFuture<?> future = scheduled;
        scheduled = null;
        if (future != null) {
            // false lets a tick already running finish instead of interrupting it.
            future.cancel(false);
        }
    }
     /**
     * Shuts down the backing executor.
     */
    @Override
    public void shutdown () {
        cancel();
        // After shutdownNow queued ticks are discarded and the executor rejects any further
        // schedule call.
        executor.shutdownNow();
    }
}
