// Stand-in for the application framework's BackgroundExecutors: runs work on the shared background pool
package ApplicationFramework.UserInterface;

import java.util.concurrent.Executor;

public enum BackgroundExecutors implements Executor {
    DEFAULT;

    @Override
    public void execute(Runnable task) {
        BackgroundTasks.EXECUTOR.execute(task);
    }
}
