// Stand-in for the application framework's Platform: runs work on the shared background pool
package ApplicationFramework.UserInterface;

import java.util.concurrent.Executor;

public enum Platform implements Executor {
    DEFAULT_EXECUTOR;

    @Override
    public void execute(Runnable task) {
        BackgroundTasks.EXECUTOR.execute(task);
    }
}
