// Stand-in for the application framework's DesktopTask: a piece of the application's work that touches the windows, run on the event thread
package ApplicationFramework.UserInterface;

/** Runs on the application's event thread as an {@link ApplicationTask} does. */
public abstract class DesktopTask<T> extends ApplicationTask<T> {
    protected DesktopTask(T application) {
        super(application);
    }
}
