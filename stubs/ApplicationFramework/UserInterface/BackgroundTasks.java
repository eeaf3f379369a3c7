// Stand-in for the application framework's BackgroundTasks: the shared pool of daemon threads for work off the event thread
package ApplicationFramework.UserInterface;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public enum BackgroundTasks implements Executor {
    EXECUTOR;

    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService POOL = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "background-" + COUNT.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable task) {
        POOL.execute(task);
    }
}
