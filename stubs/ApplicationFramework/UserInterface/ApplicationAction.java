// Stand-in for the application framework's ApplicationAction: an action on the application that a menu, key or button runs
package ApplicationFramework.UserInterface;

/** Runs on the application's event thread as an {@link ApplicationTask} does. */
public abstract class ApplicationAction<T> extends ApplicationTask<T> {
    protected ApplicationAction(T application) {
        super(application);
    }
}
