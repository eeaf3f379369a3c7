/*
 * Passes the outcome of the appearance dialog's background load, whether a result or a failure,
 * straight to AppearanceDialog.finishLoading, along with the application, window, launcher and
 * executor captured when the callback was built.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

/** Receives the appearance dialog's load on the event thread and opens the dialog with it. */
final class AppearanceLoadCallback implements BiConsumer<AppearanceLoadResult, Throwable> {
    private final BoardGameApplication application;
    private final DesktopWindow window;
    private final AppearanceLauncher launcher;
    private final Executor boardReaders;

    /**
     * Each argument is checked for null here, so finishLoading never receives a null for any of
     * them, whatever the load gave.
     */
    AppearanceLoadCallback(final BoardGameApplication application, final DesktopWindow window,
                           final AppearanceLauncher launcher, final Executor boardReaders) {
        this.application = Objects.requireNonNull(application, "application");
        this.window = Objects.requireNonNull(window, "window");
        this.launcher = Objects.requireNonNull(launcher, "launcher");
        this.boardReaders = Objects.requireNonNull(boardReaders, "boardReaders");
    }

    @Override
    public void accept(final AppearanceLoadResult result, final Throwable failure) {
        // The result and the failure are passed on unchanged, so finishLoading alone decides how a
        // failed or empty load is handled.
        AppearanceDialog.finishLoading(application, window, launcher, boardReaders, result, failure);
    }
}
