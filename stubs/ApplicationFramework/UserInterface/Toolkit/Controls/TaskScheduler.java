// Stand-in for the toolkit's task scheduler: runs work off the event thread and hands results back on it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;
import javax.swing.SwingUtilities;

/**
 * Runs work off the event thread and hands its result back on the event thread, posts work to the
 * event thread, and runs timed work on a daemon thread.
 *
 * <p>Work is a {@link Runnable}, {@link Callable} or {@link Supplier}; a callback is a
 * {@link BiConsumer} of the result and the failure, a {@link Consumer} of the result, or a
 * {@link Runnable}.
 */
public class TaskScheduler {

    private final ScheduledExecutorService timer;

    public TaskScheduler() {
        ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(1, r -> {
            Thread t = new Thread(r, "toolkit-scheduler");
            t.setDaemon(true);
            return t;
        });
        pool.setRemoveOnCancelPolicy(true);
        this.timer = pool;
    }

    /** Runs the work on the executor, then the callback with its result on the event thread. */
    public void schedule(Object work, Object callback, Executor executor) {
        executor.execute(() -> {
            Object result = null;
            Throwable failure = null;
            try {
                result = run(work);
            } catch (Exception | Error e) {
                failure = e;
            }
            Object r = result;
            Throwable f = failure;
            SwingUtilities.invokeLater(() -> complete(callback, r, f));
        });
    }

    /** Runs work on the event thread, after the events already queued. */
    public void post(Object work) {
        SwingUtilities.invokeLater(() -> {
            try {
                run(work);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return timer.schedule(task, delay, unit);
    }

    public ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long initialDelay, long period, TimeUnit unit) {
        return timer.scheduleAtFixedRate(task, initialDelay, period, unit);
    }

    public void shutdown() {
        timer.shutdownNow();
    }

    private static Object run(Object work) throws Exception {
        if (work instanceof Callable<?> callable) {
            return callable.call();
        }
        if (work instanceof Supplier<?> supplier) {
            return supplier.get();
        }
        if (work instanceof Runnable runnable) {
            runnable.run();
            return null;
        }
        throw new IllegalArgumentException("not runnable work: " + work);
    }

    @SuppressWarnings("unchecked")
    private static void complete(Object callback, Object result, Throwable failure) {
        if (callback instanceof BiConsumer<?, ?> both) {
            ((BiConsumer<Object, Throwable>) both).accept(result, failure);
        } else if (failure != null) {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), failure);
        } else if (callback instanceof Consumer<?> consumer) {
            ((Consumer<Object>) consumer).accept(result);
        } else if (callback instanceof Runnable runnable) {
            runnable.run();
        }
    }
}
