/*
 * Runs one action at a fixed rate of once a second on its own single-thread executor, starting one
 * second after scheduling. The executor and its future are shared under one lock, so only one
 * schedule can be active; cancel clears both, after which schedule may be called again.
 */
package BoardGames.UserInterface.Components;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/// Production [TaskScheduler] backed by a single-thread
/// [ScheduledExecutorService] that runs the action once a second at a fixed
/// rate.
final class PeriodicScheduler implements TaskScheduler {
    private final Object lock = new Object();
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> future;

    @Override
    public void schedule(Runnable action) {
        Runnable work = Objects.requireNonNull(action, "action");
        synchronized (lock) {
            // A second schedule before cancel throws, and holding the lock while the executor is
            // built keeps two concurrent callers from both creating one.
            if (executor != null) {
                throw new IllegalStateException(
                        "the status system-information sampler is already running");
            }
            ScheduledExecutorService nextExecutor =
                    Executors.newSingleThreadScheduledExecutor(
                            new StatusThreadFactory());
            ScheduledFuture<?> nextFuture =
                    nextExecutor.scheduleAtFixedRate(
                    work, 1L, 1L, TimeUnit.SECONDS);
            executor = nextExecutor;
            future = nextFuture;
        }
    }

    @Override
    public void cancel() {
        ScheduledExecutorService oldExecutor;
        ScheduledFuture<?> oldFuture;
        synchronized (lock) {
            oldExecutor = executor;
            oldFuture = future;
            executor = null;
            future = null;
        }
        // The fields were cleared under the lock, so a repeated cancel finds nulls and does
        // nothing; cancel(false) lets a run already underway finish.
        if (oldFuture != null) {
            oldFuture.cancel(false);
        }
        if (oldExecutor != null) {
            oldExecutor.shutdown();
        }
    }
}
