// Stand-in for the application framework's AppExecutors: runs work on the shared background pool
package ApplicationFramework.UserInterface;

import java.util.concurrent.Executor;

public enum AppExecutors implements Executor {
    IO;

    @Override
    public void execute(Runnable task) {
        BackgroundTasks.EXECUTOR.execute(task);
    }
}
