// Stand-in for the application framework's BackgroundExecutor: runs work on the shared background pool
package ApplicationFramework.UserInterface;

import java.util.concurrent.Executor;

public enum BackgroundExecutor implements Executor {
    SHARED;

    @Override
    public void execute(Runnable task) {
        BackgroundTasks.EXECUTOR.execute(task);
    }
}
