// Stand-in for the desktop toolkit's BootstrapSettings: what a dialog is opened over, and the texts of a plain message dialog
package ApplicationFramework.UserInterface.Toolkit.Desktop;

/**
 * Either a source that dialogs are opened for, with no owner window of its own (dialogs then
 * belong to the window that has the focus), or a plain message with its title and button.
 */
public class BootstrapSettings {
    private final Object source;
    private final String message;
    private final String title;
    private final String buttonText;

    public BootstrapSettings(Object source) {
        this(source, "", "", "");
    }

    public BootstrapSettings(String message, String title, String buttonText) {
        this(null, message, title, buttonText);
    }

    private BootstrapSettings(Object source, String message, String title, String buttonText) {
        this.source = source;
        this.message = message;
        this.title = title;
        this.buttonText = buttonText;
    }

    /** What the dialogs are opened for; {@code null} for a plain message. */
    public Object source() {
        return source;
    }

    public String message() {
        return message;
    }

    public String title() {
        return title;
    }

    public String buttonText() {
        return buttonText;
    }

    /** The window a dialog opened over these settings belongs to; {@code null} when none. */
    public DesktopWindow ownerWindow() {
        if (source instanceof DesktopWindow window) {
            return window;
        }
        if (source instanceof Desktop desktop && desktop.desktopWindow() != null) {
            return desktop.desktopWindow();
        }
        // Dialogs opened for a source without a window belong to the window that has the focus.
        return source == null ? null : DesktopWindow.active();
    }
}
