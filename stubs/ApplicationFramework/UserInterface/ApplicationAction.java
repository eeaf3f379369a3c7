// Stand-in for the application framework's ApplicationAction: an action on the application that a menu, key or button runs
package ApplicationFramework.UserInterface;

import java.util.Objects;

public abstract class ApplicationAction<T> implements Runnable {
    public final T application;

    protected ApplicationAction(T application) {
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
