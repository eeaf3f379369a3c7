// Stand-in for DesktopContext
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface DesktopContext {
    /** The desktop's task queues. */
    default DesktopTasks getTasks() {
        return DesktopTasks.SHARED;
    }
}
