// Stand-in for the game core's EventExecutor: the program's event-thread scheduler seen as a plain Executor, whose execute runs the task later
package BoardGamesCore.scheduling;

import ApplicationFramework.TaskExecutor;

import java.util.Objects;

/**
 * A view of a {@link Scheduler} under every name the callers give a scheduler, that is also a
 * {@link BoardGamesCore.concurrent.Scheduler} (an Executor): execute and dispatch hand the task to
 * the event thread and return at once, and a scheduler that no longer takes tasks rejects it with
 * a RejectedExecutionException. The waiting forms (runAndWait, dispatchAndWait) wait as the
 * scheduler's own execute does.
 */
public final class EventExecutor implements TaskExecutor,
        BoardGamesCore.Concurrency.Scheduler, BoardGamesCore.Threading.Scheduler,
        BoardGamesCore.Threads.Scheduler, BoardGamesCore.concurrency.Scheduler,
        BoardGamesCore.Scheduling.Scheduler, BoardGamesCore.Services.Scheduler,
        BoardGamesCore.Tasks.Scheduler, BoardGamesCore.tasks.Scheduler,
        BoardGamesCore.threading.Scheduler, BoardGamesCore.Concurrency.TaskQueue,
        BoardGamesCore.Threading.EventThread, BoardGamesCore.concurrent.UiExecutor, BoardGamesCore.concurrent.EventQueue,
        BoardGamesCore.concurrent.Scheduler {
    private final Scheduler scheduler;

    private EventExecutor(Scheduler scheduler) {
        this.scheduler = Objects.requireNonNull(scheduler, "scheduler");
    }

    /** The Executor view of {@code scheduler}. */
    public static EventExecutor of(Scheduler scheduler) {
        return new EventExecutor(scheduler);
    }

    /** The scheduler this view hands its tasks to. */
    public Scheduler scheduler() {
        return scheduler;
    }

    @Override
    public boolean isEventThread() {
        return scheduler.isEventThread();
    }

    @Override
    public boolean isCurrentThread() {
        return scheduler.isEventThread();
    }

    @Override
    public boolean isDispatchThread() {
        return scheduler.isEventThread();
    }

    @Override
    public void post(Runnable task) {
        scheduler.post(task);
    }

    @Override
    public void submit(Runnable task) {
        scheduler.post(task);
    }

    public void invokeLater(Runnable task) {
        scheduler.post(task);
    }

    public void enqueue(Runnable task) {
        scheduler.post(task);
    }

    /** Runs the task on the event thread, later, and returns at once. */
    @Override
    public void execute(Runnable task) {
        scheduler.post(task);
    }

    @Override
    public void dispatch(Runnable command) {
        scheduler.post(command);
    }

    @Override
    public void dispatchAndWait(Runnable command) {
        scheduler.dispatchAndWait(command);
    }

    @Override
    public void runAndWait(Runnable task) throws InterruptedException, java.lang.reflect.InvocationTargetException {
        scheduler.execute(task);
    }

    @Override
    public String toString() {
        return "EventExecutor[" + scheduler + "]";
    }
}
