// Stand-in for the game core's Scheduler: runs tasks on the program's event thread
package BoardGamesCore.scheduling;

import ApplicationFramework.TaskExecutor;

/**
 * The program's event-thread scheduler. It answers to each name the callers give a scheduler, so
 * one object serves them all; an implementation gives isEventThread, post and execute. Here execute
 * waits for the task; where callers want a plain Executor (BoardGamesCore.concurrent.Scheduler, whose
 * execute runs the task later), {@link EventExecutor#of} gives that view of the same scheduler;
 * it is also the Concurrency.Scheduler, an Executor as well.
 */
public interface Scheduler extends TaskExecutor,
        BoardGamesCore.Threading.Scheduler,
        BoardGamesCore.Threads.Scheduler, BoardGamesCore.concurrency.Scheduler,
        BoardGamesCore.Scheduling.Scheduler, BoardGamesCore.Services.Scheduler,
        BoardGamesCore.Tasks.Scheduler, BoardGamesCore.tasks.Scheduler,
        BoardGamesCore.threading.Scheduler, BoardGamesCore.Concurrency.TaskQueue,
        BoardGamesCore.Threading.EventThread, BoardGamesCore.concurrent.EventQueue {
    @Override
    boolean isEventThread();

    /** Runs the task on the event thread, later. */
    @Override
    void post(Runnable task);

    /**
     * Runs the task on the event thread and waits until it has run; the task's failure comes back
     * wrapped in an InvocationTargetException.
     */
    void execute(Runnable task) throws InterruptedException, java.lang.reflect.InvocationTargetException;

    /** Runs the task on the event thread and waits until it has run, as {@link #execute}. */
    @Override
    default void runAndWait(Runnable task) throws InterruptedException, java.lang.reflect.InvocationTargetException {
        execute(task);
    }

    @Override
    default void submit(Runnable task) {
        post(task);
    }

    /** Runs the task on the event thread, later, as {@link #post}. */
    default void invokeLater(Runnable task) {
        post(task);
    }

    /** Queues the task to run on the event thread, later, as {@link #post}. */
    default void enqueue(Runnable task) {
        post(task);
    }

    @Override
    default boolean isCurrentThread() {
        return isEventThread();
    }

    /** Runs the command on the event thread, later. */
    default void dispatch(Runnable command) {
        post(command);
    }

    /**
     * Runs the command on the event thread and waits until it has run (at once when called there);
     * its failure is thrown again here, and an interrupted wait ends with an IllegalStateException.
     */
    default void dispatchAndWait(Runnable command) {
        if (isEventThread()) {
            command.run();
            return;
        }
        try {
            execute(command);
        } catch (InterruptedException interrupted) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while waiting for the event thread", interrupted);
        } catch (java.lang.reflect.InvocationTargetException failed) {
            Throwable cause = failed.getCause();
            if (cause instanceof RuntimeException unchecked) throw unchecked;
            if (cause instanceof Error error) throw error;
            throw new IllegalStateException(cause);
        }
    }
}
