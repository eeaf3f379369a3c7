// Stand-in for the desktop toolkit's LaunchResult: whether a window could be opened, with the window or the failure
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.Objects;
import java.util.Optional;

public final class LaunchResult {
    private final boolean succeeded;
    private final DesktopWindow window;
    private final Throwable failure;

    private LaunchResult(boolean succeeded, DesktopWindow window, Throwable failure) {
        this.succeeded = succeeded;
        this.window = window;
        this.failure = failure;
    }

    public static LaunchResult success(DesktopWindow window) {
        return new LaunchResult(true, Objects.requireNonNull(window, "window"), null);
    }

    /** A window that is on screen but is not a desktop window of the toolkit (a Swing dialog). */
    public static LaunchResult shown() {
        return new LaunchResult(true, null, null);
    }

    public static LaunchResult failed(Throwable failure) {
        return new LaunchResult(false, null, failure);
    }

    public boolean succeeded() {
        return succeeded;
    }

    public Optional<Throwable> failure() {
        return Optional.ofNullable(failure);
    }

    public Optional<DesktopWindow> window() {
        return Optional.ofNullable(window);
    }
}
