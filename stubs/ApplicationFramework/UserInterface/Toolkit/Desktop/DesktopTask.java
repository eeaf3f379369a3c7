// Stand-in for the desktop toolkit's DesktopTask: what a dialog's work is started over: the settings a dialog is opened with (a DialogOwner or window is one)
package ApplicationFramework.UserInterface.Toolkit.Desktop;

/** BootstrapSettings under the name a dialog's worker takes; DialogOwner (and so every window owner) extends it. */
public class DesktopTask extends BootstrapSettings {
    /** The settings of a dialog opened over {@code source} (a window, or null for none). */
    public DesktopTask(Object source) {
        super(source);
    }
}
