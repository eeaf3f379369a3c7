package BoardGames.UserInterface;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Dispatches BoardGames actions onto the UI event thread and keeps them sequential there.
 * <p>
 * Actions submitted before {@link #handOver(Executor, BooleanSupplier)} are queued and handed to the executor in order
 * once it is attached.
 * <p>
 * Exceptions thrown by {@link #post(Runnable)} actions are reported to the uncaught exception handler supplied at
 * construction. {@link #execute(Runnable)} rethrows the failure of its action to the waiting caller, wrapped in an
 * {@link InvocationTargetException}, unless the caller stopped waiting; then the handler receives it.
 */

public final class EventThreadDispatcher implements TaskScope {
    /** Diagnostic message used when new work is submitted while the dispatcher is closing. */

    static final String ClosedMessage = "The BoardGames application event thread is closing or closed";

    /** Diagnostic message used when the supplied executor rejects an action. */

    static final String RefusedMessage = "The UI thread refused a BoardGames application action";

    /** Diagnostic message used when the end-of-queue drain marker cannot be handed to the executor. */

    static final String DrainFailureMessage = "The UI thread refused the application event thread's end-of-queue marker; it closed without the drain: ";

    /** Monitor guarding the executor handover, queue, acceptance state and close synchronization. */

    private final Object lock = new Object();

    /** Thread that created the dispatcher; used before the toolkit predicate is handed over. */

    private final Thread ownerThread;

    /** Receives the failures thrown by actions. */

    private final Thread.UncaughtExceptionHandler failureHandler;

    /** Sink for dispatcher diagnostics. */

    private final Consumer<String> diagnostics;

    /** Actions retained until the UI-thread executor is handed over. */

    private final ArrayDeque<ActionTask> pendingTasks = new ArrayDeque<>();

    /** UI-thread executor attached by {@link #handOver(Executor, BooleanSupplier)}. */

    private Executor executor;

    /** Predicate reporting whether the current thread belongs to the UI toolkit. */

    private volatile BooleanSupplier uiThreadQuery;

    /** Whether new action submissions may be queued or scheduled. */

    private boolean accepting = true;

    /** Latch of the current or completed close drain. */

    private CompletionLatch closeLatch;

    /**
     * Initializes the dispatcher.
     * @param failureHandler target receiving action failures
     * @param diagnostics sink for generated dispatcher diagnostics
     */

    public EventThreadDispatcher(Thread.UncaughtExceptionHandler failureHandler, Consumer<String> diagnostics) {
        this.failureHandler = Objects.requireNonNull(failureHandler, "failureHandler");
        this.diagnostics = Objects.requireNonNull(diagnostics, "diagnostics");
        // Until handOver, the creating thread counts as the event thread, so execute() called from
        // it is refused rather than left waiting on its own queue.
        this.ownerThread = Thread.currentThread();
    }

    @Override
    public boolean isEventThread() {
        // Read the volatile field once, so a concurrent handOver or rollback cannot change it
        // between the null check and the call.
        BooleanSupplier query = uiThreadQuery;
        if (query == null) return Thread.currentThread() == ownerThread;
        return query.getAsBoolean();
    }

    @Override
    public void post(Runnable action) {
        Runnable checkedAction = Objects.requireNonNull(action, "action");
        enqueue(new PassThroughTask(checkedAction));
    }

    @Override
    public void execute(Runnable action) throws InterruptedException, InvocationTargetException {
        Runnable checkedAction = Objects.requireNonNull(action, "action");
        // Waiting here would deadlock, because the new action could only run after the current one
        // returns.
        if (isEventThread()) throw new Error("Cannot wait for the BoardGames application event thread from itself");
        AwaitableTask task = new AwaitableTask(checkedAction);
        enqueue(task);
        // Reached only if enqueue accepted the task; a rejected task was never queued and has
        // nothing to wait for.
        task.awaitResult();
    }

    /**
     * Attaches the UI-thread executor and thread predicate, then dispatches queued actions in order.
     * @throws NullPointerException when either argument is {@code null}
     * @throws IllegalStateException when the dispatcher is closing or closed or another executor has been handed over
     * @throws RejectedExecutionException when the handed-over executor rejects a queued action; the actions not yet
     * scheduled stay queued and the dispatcher is returned to its pending state
     */

    public void handOver(Executor executor, BooleanSupplier uiThreadQuery) {
        Executor checkedExecutor = Objects.requireNonNull(executor, "executor");
        BooleanSupplier checkedQuery = Objects.requireNonNull(uiThreadQuery, "query");
        synchronized (lock) {
            if (this.executor != null) throw new IllegalStateException("The BoardGames application event thread was already handed over");
            if (!accepting) throw new IllegalStateException(ClosedMessage);
            this.executor = checkedExecutor;
            this.uiThreadQuery = checkedQuery;
            RejectedExecutionException failure = null;
            // The lock is held for the whole loop, so submissions from other threads wait and
            // cannot overtake queued actions.
            while (!pendingTasks.isEmpty()) {
                ActionTask task = pendingTasks.peekFirst();
                failure = dispatch(task);
                // Removed only once dispatch succeeds, so a refused action stays at the head and
                // keeps its place for a later handOver.
                if (failure == null) pendingTasks.removeFirst();
                else {
                    // Roll back to the pending state so handOver can be retried; actions already
                    // dispatched stay with that executor.
                    this.executor = null;
                    this.uiThreadQuery = null;
                    break;
                }
            }
            if (failure != null) throw failure;
        }
    }

    /**
     * Rejects new submissions and waits for the actions accepted before the call to complete.
     * <p>
     * Once an executor has been handed over, it receives one final marker task. Closing from the UI thread would
     * therefore wait behind that task, so such a call is rejected before the state is changed. Without an executor the
     * queued actions run on the calling thread.
     * @throws IllegalStateException when called from the UI thread after an executor has been handed over
     * @throws InterruptedException when interrupted while waiting for the drain
     */

    @Override
    public void close() throws InterruptedException {
        CompletionLatch latch;
        ArrayDeque<ActionTask> detached = null;
        synchronized (lock) {
            // uiThreadQuery is set and cleared together with executor under the lock, so it is
            // non-null here.
            if (executor != null && uiThreadQuery.getAsBoolean())
                throw new IllegalStateException("The BoardGames application event thread cannot be closed from the UI thread");
            accepting = false;
            latch = closeLatch;
            // Only the first close creates the latch and starts the drain; later or concurrent
            // calls just wait on the same latch.
            if (latch == null) {
                latch = new CompletionLatch();
                closeLatch = latch;
                if (executor == null) {
                    // Copied and cleared under the lock, then run outside it, so running actions
                    // never hold the monitor and later submissions are rejected.
                    detached = new ArrayDeque<>(pendingTasks);
                    pendingTasks.clear();
                } else scheduleMarker(latch);
            }
        }
        if (detached != null) drain(detached, latch);
        latch.awaitDone();
    }

    @Override
    public void reportFailure(Throwable failure) {
        Thread current = Thread.currentThread();
        boolean interrupted = Thread.interrupted();
        // The caller's failure collects every interruption met while closing; if it is null, they
        // are dropped.
        Throwable shutdownFailure = failure;
        try {
            for (;;)
                try {
                    close();
                    break;
                } catch (InterruptedException interruptedFailure) {
                    interrupted = true;
                    // The identity check avoids adding an exception as suppressed to itself, which
                    // addSuppressed rejects.
                    if (shutdownFailure != null && shutdownFailure != interruptedFailure) shutdownFailure.addSuppressed(interruptedFailure);
                }
        } finally {
            // Interruptions are retried until close returns, then restored for the caller.
            if (interrupted) current.interrupt();
        }
    }

    private void enqueue(ActionTask task) {
        synchronized (lock) {
            if (!accepting) throw new RejectedExecutionException(ClosedMessage);
            if (executor == null) {
                // Runs later in order, either at handOver or on the thread that calls close.
                pendingTasks.addLast(task);
                return;
            }

            // Dispatching under the lock makes the executor receive actions in submission order
            // across threads.
            RejectedExecutionException failure = dispatch(task);
            if (failure != null) throw failure;
        }
    }

    private RejectedExecutionException dispatch(ActionTask task) {
        TaskWrapper dispatched = new TaskWrapper(this, task);
        try {
            executor.execute(dispatched);
            return null;
        } catch (RejectedExecutionException failure) {
            return failure;
        } catch (RuntimeException failure) {
            // Other runtime failures of the executor are wrapped, so callers always see
            // RejectedExecutionException.
            return new RejectedExecutionException(RefusedMessage, failure);
        }
    }

    private void scheduleMarker(CompletionLatch latch) {
        DrainMarker marker = new DrainMarker(latch);
        try {
            executor.execute(marker);
        } catch (RuntimeException failure) {
            // Without the marker nothing would release the latch, so close returns at once instead
            // of hanging.
            latch.markDone();
            String message = DrainFailureMessage + failure;
            diagnostics.accept(message);
        }
    }

    private void drain(ArrayDeque<ActionTask> tasks, CompletionLatch latch) {
        // The interrupt is cleared for the drain, and the latch is released even if the loop exits
        // early.
        boolean interrupted = Thread.interrupted();
        try {
            for (Iterator<ActionTask> iterator = tasks.iterator(); iterator.hasNext();) {
                runTask(iterator.next());
            }
        } finally {
            latch.markDone();
            if (interrupted) Thread.currentThread().interrupt();
        }
    }

    final void runTask(ActionTask task) {
        // Clearing before and after keeps one action's interrupt from reaching the next action or
        // the executor's thread.
        Thread.interrupted();
        Throwable failure = task.runAction();
        Thread.interrupted();
        // Null means success, or that a waiting caller receives the failure itself.
        if (failure == null) return;
        notifyFailureHandler(failure);
    }

    private void notifyFailureHandler(Throwable failure) {
        Thread current = Thread.currentThread();
        try {
            failureHandler.uncaughtException(current, failure);
        } catch (Throwable handlerFailure) {
            // A failing handler is ignored so it cannot stop the drain or the executor's thread.
            return;
        } finally {
            Thread.interrupted();
        }
    }
}
