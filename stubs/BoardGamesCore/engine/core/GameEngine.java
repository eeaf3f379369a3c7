// Stand-in for the game core's engine GameEngine: the engine thread's loop, running the engine's tasks in turn
package BoardGamesCore.engine.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** Tasks submitted from any thread run one after another on the thread that runs the loop, until stop(). */
public class GameEngine {
    private static final Runnable STOP = () -> {
    };

    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();

    public void submit(Runnable task) {
        tasks.add(task);
    }

    /** Ends the loop once the tasks before have run. */
    public void stop() {
        tasks.add(STOP);
    }

    /** Runs the tasks until stop() or until the thread is interrupted; a failing task does not end the loop. */
    public void runLoop() {
        while (true) {
            Runnable task;
            try {
                task = tasks.take();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            if (task == STOP) return;
            try {
                task.run();
            } catch (RuntimeException failure) {
                Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
                if (handler != null) handler.uncaughtException(Thread.currentThread(), failure);
            }
        }
    }
}
