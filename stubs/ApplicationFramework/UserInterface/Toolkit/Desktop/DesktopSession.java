// Stand-in for the desktop toolkit's DesktopSession: the desktop a window runs on, with its runtime (task scheduler)
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Controls.TaskScheduler;

public final class DesktopSession {
    /** What runs the session's background work. */
    public record Runtime(TaskScheduler scheduler) {
    }

    private final Runtime runtime = new Runtime(new TaskScheduler());

    public Runtime runtime() {
        return runtime;
    }
}
