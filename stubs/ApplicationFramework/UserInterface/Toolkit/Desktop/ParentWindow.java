// Stand-in for the desktop toolkit's ParentWindow: the window a dialog opens over and is modal to
package ApplicationFramework.UserInterface.Toolkit.Desktop;

/** The window a dialog opens over (and blocks, when the dialog is modal). {@link DesktopWindow} is one. */
public abstract class ParentWindow extends WindowOwner {
    protected ParentWindow() {
    }
}
