// Stand-in for the desktop toolkit's DesktopThread: the desktop's event thread, which is Swing's
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.awt.EventQueue;

public final class DesktopThread {
    private DesktopThread() {
    }

    /** Whether the caller runs on the event thread. */
    public static boolean isCurrent() {
        return EventQueue.isDispatchThread();
    }
}
