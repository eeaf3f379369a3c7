// Stand-in for the desktop toolkit's NativeWindow: a dialog's window as the operating system shows it (what native helpers are launched over)
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;

/** The window of an open dialog: a {@link DesktopWindow} that native helpers (setup programs...) can be launched over. */
public class NativeWindow extends DesktopWindow {
    public NativeWindow(WindowKey key, String title, Control content, DesktopWindow owner, boolean modal) {
        super(key, title, content, owner, modal);
    }
}
