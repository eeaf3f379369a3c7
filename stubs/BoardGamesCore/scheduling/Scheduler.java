// Stand-in for the game core's Scheduler: runs tasks on the program's event thread
package BoardGamesCore.scheduling;

import ApplicationFramework.TaskExecutor;

/**
 * The program's event-thread scheduler. It answers to each name the callers give a scheduler, so
 * one object serves them all; an implementation gives isEventThread, post and execute.
 */
public interface Scheduler extends TaskExecutor,
        BoardGamesCore.Concurrency.Scheduler, BoardGamesCore.Threading.Scheduler,
        BoardGamesCore.Threads.Scheduler, BoardGamesCore.concurrency.Scheduler,
        BoardGamesCore.Scheduling.Scheduler, BoardGamesCore.Services.Scheduler,
        BoardGamesCore.Tasks.Scheduler, BoardGamesCore.tasks.Scheduler,
        BoardGamesCore.threading.Scheduler, BoardGamesCore.Concurrency.TaskQueue,
        BoardGamesCore.Threading.EventThread, BoardGamesCore.concurrent.UiExecutor, BoardGamesCore.concurrent.EventQueue {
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

    @Override
    default void submit(Runnable task) {
        post(task);
    }

    @Override
    default boolean isCurrentThread() {
        return isEventThread();
    }
}
