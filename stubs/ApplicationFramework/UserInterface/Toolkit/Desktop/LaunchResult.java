// Stand-in for the desktop toolkit's LaunchResult: whether a window could be opened, with the window or the failure
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.Objects;
import java.util.Optional;

public final class LaunchResult {
    private final DesktopWindow window;
    private final Throwable failure;

    private LaunchResult(DesktopWindow window, Throwable failure) {
        this.window = window;
        this.failure = failure;
    }

    public static LaunchResult success(DesktopWindow window) {
        return new LaunchResult(Objects.requireNonNull(window, "window"), null);
    }

    public static LaunchResult failed(Throwable failure) {
        return new LaunchResult(null, failure);
    }

    public boolean succeeded() {
        return window != null;
    }

    public Optional<Throwable> failure() {
        return Optional.ofNullable(failure);
    }

    public Optional<DesktopWindow> window() {
        return Optional.ofNullable(window);
    }
}
