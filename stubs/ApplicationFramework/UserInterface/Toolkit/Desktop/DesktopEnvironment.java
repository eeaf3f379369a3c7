// Stand-in for the desktop toolkit's DesktopEnvironment: what dialogs are made with: executor, control factories, diagnostics, settings
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Core.Diagnostics.DiagnosticsHub;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

/**
 * A dialog owner without a window of its own (dialogs belong to the focused window) that also
 * carries the services dialogs are built with. {@link #current()} is the one made last.
 */
public final class DesktopEnvironment extends DialogOwner {
    private static volatile DesktopEnvironment current;

    private final Executor executor;
    private final ControlFactory controls;
    private final Object settings;
    private final Supplier<?> preferences;
    private final Supplier<?> toolbar;
    private final AuxiliaryControlFactory auxiliaryControls;

    private DesktopEnvironment(Executor executor, ControlFactory controls, DiagnosticsHub diagnostics, Object settings,
            Supplier<?> preferences, Supplier<?> toolbar, AuxiliaryControlFactory auxiliaryControls) {
        super(null, new DialogEnvironment() { }, diagnostics);
        this.executor = Objects.requireNonNull(executor, "executor");
        this.controls = controls;
        this.settings = settings;
        this.preferences = preferences;
        this.toolbar = toolbar;
        this.auxiliaryControls = auxiliaryControls;
    }

    public static DesktopEnvironment create(Executor executor, ControlFactory controls, DiagnosticsHub diagnostics,
            Object settings, Supplier<?> preferences, Supplier<?> toolbar, AuxiliaryControlFactory auxiliaryControls) {
        DesktopEnvironment environment = new DesktopEnvironment(executor, controls, diagnostics, settings, preferences,
                toolbar, auxiliaryControls);
        current = environment;
        return environment;
    }

    /** The environment made last; one running its work on the event thread when none was made. */
    public static DesktopEnvironment current() {
        DesktopEnvironment environment = current;
        if (environment == null) {
            environment = create(java.awt.EventQueue::invokeLater, null, null, null, () -> null, () -> null, null);
        }
        return environment;
    }

    /** The window its dialogs belong to: the focused window, else the oldest one showing (the main window). */
    @Override
    public DesktopWindow ownerWindow() {
        return DesktopWindow.active();
    }

    /** Where the dialogs' background work runs. */
    public Executor executor() {
        return executor;
    }
}
