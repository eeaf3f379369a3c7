// Stand-in for the desktop toolkit's Window: a window whose frame can be waited on to close
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface Window {
    /** The window's frame; its {@code closed()} completes when the window has closed. */
    DesktopWindow frame();
}
