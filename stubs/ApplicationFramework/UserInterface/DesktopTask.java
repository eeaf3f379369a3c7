// Stand-in for the application framework's DesktopTask: a piece of the application's work that touches the windows, run on the event thread
package ApplicationFramework.UserInterface;

import java.util.Objects;

public abstract class DesktopTask<T> implements Runnable {
    public final T application;

    protected DesktopTask(T application) {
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
