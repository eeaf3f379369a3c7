/*
 * Backs the picker's task interface with three single-thread executors, so work sent to one never
 * waits on another, and shutdown stops all three together.
 */
package BoardGames.UserInterface.Dialogs;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The worker threads behind the picker: a scheduled single-thread executor for
 * name filtering and delayed finds, one thread for row details, and one for the
 * selected profile.
 */
final class ThreadedLegendWorkers implements TaskExecutors {

    private final ScheduledThreadPoolExecutor eventExecutor;
    private final ExecutorService workExecutor;
    private final ExecutorService serialExecutor;

    ThreadedLegendWorkers() {
        NamedThreadFactory events = new NamedThreadFactory("legend-picker-names");
        // Core size 1: plain executes from getEventExecutor and timed tasks from scheduleAfter
        // take turns on this one thread.
        this.eventExecutor = new ScheduledThreadPoolExecutor(1, events);
        this.workExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("legend-picker-rows"));
        // A separate thread keeps a slow row-details batch from delaying the selected profile's
        // load.
        this.serialExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("legend-picker-profile"));
    }

    @Override
    public Executor getEventExecutor() {
        return eventExecutor;
    }

    @Override
    public Executor getWorkExecutor() {
        return workExecutor;
    }

    @Override
    public Executor getSerialExecutor() {
        return serialExecutor;
    }

    @Override
    public void scheduleAfter(Runnable task, long delayMillis) {
        eventExecutor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public void shutdown() {
        // shutdownNow interrupts running tasks and drops queued ones, including pending delayed
        // finds; the executors cannot be reused afterwards.
        eventExecutor.shutdownNow();
        workExecutor.shutdownNow();
        serialExecutor.shutdownNow();
    }
}
