package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Tells a {@link DialogOwnerRegistry} that a window it made active has closed, however its
 * closing completed.
 */
final class WindowClosedHandler implements BiConsumer<Object, Throwable> {

    private final DialogOwnerRegistry registry;
    private final DesktopWindow window;

    WindowClosedHandler(final DialogOwnerRegistry registry, final DesktopWindow window) {
        this.registry = Objects.requireNonNull(registry, "registry");
        this.window = Objects.requireNonNull(window, "window");
    }

    @Override
    public void accept(final Object ignoredOutcome, final Throwable ignoredFailure) {
        registry.windowClosed(window);
    }
}
