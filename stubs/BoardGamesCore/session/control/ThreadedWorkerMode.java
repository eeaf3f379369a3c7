// Stand-in for the game core's ThreadedWorkerMode: runs the game session's tasks in turn on a worker thread
package BoardGamesCore.session.control;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadedWorkerMode implements WorkerMode {
    private final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Game session worker");
        thread.setDaemon(true);
        return thread;
    });

    public ThreadedWorkerMode() {
    }

    @Override
    public void run(Runnable task) {
        worker.execute(task);
    }
}
