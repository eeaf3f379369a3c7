// Stand-in for the desktop toolkit's DialogOwner: the window dialogs belong to, with the environment and diagnostics they use
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Core.Diagnostics.DiagnosticsHub;

import java.util.Objects;

public class DialogOwner extends DesktopTask implements DesktopContext {
    private final DesktopWindow window;
    private final DialogEnvironment environment;
    private final DiagnosticsHub diagnostics;

    /** The owner a window is of its own dialogs: it answers {@link #ownerWindow()} itself. */
    protected DialogOwner() {
        super(null);
        this.window = null;
        this.environment = new DialogEnvironment() { };
        this.diagnostics = null;
    }

    public DialogOwner(DesktopWindow window, DialogEnvironment environment, DiagnosticsHub diagnostics) {
        super(window);
        this.window = window;
        this.environment = Objects.requireNonNull(environment, "environment");
        this.diagnostics = diagnostics;
    }

    @Override
    public DesktopWindow ownerWindow() {
        return window;
    }

    public DialogEnvironment environment() {
        return environment;
    }

    public DiagnosticsHub diagnostics() {
        return diagnostics;
    }
}
