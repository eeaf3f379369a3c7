package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Runs when the main window has closed, normally or not: the lifecycle saves the placement,
 * disposes the components, closes the resources and ends the process in order.
 */
final class WindowCompletion implements BiConsumer<Void, Throwable> {

    private final BoardShell shell;
    private final DesktopWindow window;

    WindowCompletion(final BoardShell shell, final DesktopWindow window) {
        this.shell = Objects.requireNonNull(shell, "shell");
        this.window = Objects.requireNonNull(window, "window");
    }

    @Override
    public void accept(final Void ignored, final Throwable failure) {
        shell.lifecycle.onWindowClosed(window);
    }
}
