// Stand-in for the toolkit's local automation endpoint: the point where a UI-automation client on this machine reaches a window's controls
package ApplicationFramework.UserInterface.Toolkit.Automation.LocalProcess;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Core.Automation.AutomationLabel;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Holds the control tree that automation may read, and the windows attached to it under their
 * automation labels. No automation client is driven: the endpoint keeps what a client would see.
 */
public final class LocalAutomationEndpoint {
    private final Control root;
    private final Map<DesktopWindow, AutomationLabel> windows = new LinkedHashMap<>();

    private LocalAutomationEndpoint(Control root) {
        this.root = Objects.requireNonNull(root, "root");
    }

    /** Opens an endpoint over the given control tree. */
    public static LocalAutomationEndpoint open(Control root) {
        return new LocalAutomationEndpoint(root);
    }

    /** Makes the window reachable under the label. */
    public synchronized void attach(DesktopWindow window, AutomationLabel label) {
        windows.put(Objects.requireNonNull(window, "window"), Objects.requireNonNull(label, "label"));
    }

    /** Takes the window out of reach again. */
    public synchronized void detach(DesktopWindow window) {
        windows.remove(window);
    }
}
