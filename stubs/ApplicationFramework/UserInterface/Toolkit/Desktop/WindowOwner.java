// Stand-in for the desktop toolkit's WindowOwner: a window that other windows and dialogs are opened over
package ApplicationFramework.UserInterface.Toolkit.Desktop;

/**
 * A window that other windows and dialogs are opened over: a {@link DialogOwner} whose
 * {@link #ownerWindow()} is the window itself. {@link DesktopWindow} is one.
 */
public abstract class WindowOwner extends DialogOwner {
    protected WindowOwner() {
    }
}
