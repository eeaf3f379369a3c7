// Stand-in for the application framework's ApplicationTask: a piece of the application's work, run on the application's thread
package ApplicationFramework.UserInterface;

import java.util.Objects;

public abstract class ApplicationTask<T> implements Runnable {
    public final T application;

    protected ApplicationTask(T application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    /** Runs the task on the application's event thread: at once when called there, else posted there. */
    public void execute() {
        if (java.awt.EventQueue.isDispatchThread()) {
            run();
        } else {
            java.awt.EventQueue.invokeLater(this);
        }
    }
}
