// Stand-in for the desktop toolkit's WindowOwner: what a window is opened over: another window, or a source without one
package ApplicationFramework.UserInterface.Toolkit.Desktop;

/**
 * What a window is opened over. A {@link DesktopWindow} is one (its windows belong to it), and so
 * is a {@link DialogOwner}; {@link #ownerWindow()} is the window new windows belong to, or
 * {@code null} for the focused one.
 */
public class WindowOwner extends BootstrapSettings {
    public WindowOwner(Object source) {
        super(source);
    }
}
