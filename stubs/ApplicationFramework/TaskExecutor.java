// Stand-in for the application framework's TaskExecutor: something that runs submitted tasks
package ApplicationFramework;

public interface TaskExecutor {
    /** Runs the task on this executor's thread, later. */
    void submit(Runnable task);
}
