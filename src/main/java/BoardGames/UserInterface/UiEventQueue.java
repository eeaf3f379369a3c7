package BoardGames.UserInterface;

import BoardGames.UserInterface.Dialogs.DialogMessages;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/// Queue of tasks that the developer profile dialog hands to the waiting
/// caller; [#processTasks] runs them on the caller's thread.
///
/// Running the queue itself as a task starts it: from then on, every wait
/// for the next task is wrapped in an application wait marker. A value
/// accepted as [Consumer] ends the drain.
final class UiEventQueue implements Runnable, Executor, Consumer
{

    /**
     * Recognized by identity, so no queued task can be mistaken for it.
     */
    private static final Runnable NO_OP_TASK = new NoOpRunnable();

    private final BoardGameApplication application;

    private final LinkedBlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();

    /**
     * A plain field: run sets it only from inside processTasks, on the draining thread that also
     * reads it.
     */
    private boolean started;

    UiEventQueue(BoardGameApplication application)
    {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public void run()
    {
        started = true;
    }

    @Override
    public void execute(Runnable task)
    {
        Runnable checkedTask = Objects.requireNonNull(task, "task");
        // The queue is unbounded, so adding never blocks.
        tasks.add(checkedTask);
    }

    @Override
    public void accept(Object entry)
    {
        // The entry must be an Integer or null; anything else fails the cast before the drain is
        // ended.
        wake((Integer)entry);
    }

    /// Ends the drain with the no-op marker; the value itself is not used.
    void wake(Integer entry)
    {
        tasks.add(NO_OP_TASK);
    }

    /// Runs queued tasks until the no-op marker arrives or the outer
    /// cutoff, counted from the start, passes.
    void processTasks()
    {
        // 30 minutes is 1,800,000,000,000 ns. The budget is counted once, so time spent running
        // tasks uses it up too.
        long timeoutNanos = TimeUnit.MINUTES.toNanos(DialogPresenter.awaitTimeoutMinutes);
        long deadlineNanos = System.nanoTime() + timeoutNanos;
        try
        {
            while ((true))
            {
                long remainingNanos = deadlineNanos - System.nanoTime();
                // No marker before the start. The 0 placeholder is never closed.
                long startMarker = started ? application.openWaitMarker() : 0;
                Runnable task;
                try
                {
                    // With no time left, poll returns null at once, which ends the drain.
                    task = tasks.poll(remainingNanos, TimeUnit.NANOSECONDS);
                }
                finally
                {
                    if (started)
                    {
                        application.addQuestionWait(startMarker);
                    }
                }

                // Any tasks still queued at that point are left unrun.
                if ((task == null || task == NO_OP_TASK))
                {
                    return;
                }

                long startNanos = System.nanoTime();
                runTask(task);
                // The queue's own start task is not logged as an activation.
                if (task != this)
                {
                    application.logSince("developer identity activation", startNanos);
                }
            }
        }
        catch(InterruptedException cause)
        {
            Thread.currentThread().interrupt();
        }
    }

    private void runTask(Runnable task)
    {
        // A failed task is reported, and the drain goes on.
        try
        {
            task.run();
        }
        catch(RuntimeException cause)
        {
            // Only RuntimeException is caught; an Error ends the drain.
            DialogMessages.reportError(application, SEEDED_USER_FAILURE_MESSAGE, cause);
        }
    }

    // Reported when a queued activation fails.
    static final String SEEDED_USER_FAILURE_MESSAGE =
            "The seeded-user picker failed while activating a user";

}
