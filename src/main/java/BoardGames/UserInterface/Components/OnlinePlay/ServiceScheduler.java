/*
 * Runs tasks after a delay in milliseconds on a scheduled executor service. It keeps each task
 * that has not yet run in a pending set, so that one call can cancel them all and stop the
 * service.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** A scheduler on a scheduled executor service; delays are in milliseconds. */
final class ServiceScheduler implements Scheduler {
    private final ScheduledExecutorService service;
    private final Set<CompletableFuture<ScheduledFuture<?>>> pending = ConcurrentHashMap.newKeySet();

    ServiceScheduler(ScheduledExecutorService service) {
        this.service = service;
    }

    @Override
    public TaskHandle schedule(long delay, Runnable task) {
        // The entry goes into pending before scheduling, so a task that runs at once still finds
        // it to remove. Its future is set as soon as schedule returns.
        CompletableFuture<ScheduledFuture<?>> entry = new CompletableFuture<>();
        pending.add(entry);
        entry.complete(service.schedule(() -> {
            pending.remove(entry);
            task.run();
        }, delay, TimeUnit.MILLISECONDS));
        return () -> {
            pending.remove(entry);
            entry.join().cancel(false);
        };
    }

    /** Cancels what is still waiting and stops the service. */
    @Override
    public void cancelAll() {
        for (CompletableFuture<ScheduledFuture<?>> entry : pending) entry.join().cancel(false);
        pending.clear();
        service.shutdown();
    }
}
