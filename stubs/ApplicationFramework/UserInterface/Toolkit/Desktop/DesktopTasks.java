// Stand-in for the desktop toolkit's DesktopTasks: the task queues of the desktop
package ApplicationFramework.UserInterface.Toolkit.Desktop;

/** The desktop's task queues. */
public final class DesktopTasks {
    static final DesktopTasks SHARED = new DesktopTasks();

    private final AsyncTasks async = new AsyncTasks();

    /** The queue of work run off the event thread. */
    public AsyncTasks getAsync() {
        return async;
    }
}
