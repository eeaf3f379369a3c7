// Stand-in for the application framework's BackgroundWork: runs work on the shared background pool
package ApplicationFramework.UserInterface;

import java.util.concurrent.Executor;

public enum BackgroundWork implements Executor {
    EXECUTOR;

    @Override
    public void execute(Runnable task) {
        BackgroundTasks.EXECUTOR.execute(task);
    }
}
