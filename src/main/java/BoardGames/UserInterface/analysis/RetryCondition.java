package BoardGames.UserInterface.analysis;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.GameRecord;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * Tells one analysis attempt of a {@link SaveRetryTask} whether its result is still wanted: the
 * task is active, the application is not exiting, the session still shows the expected record at
 * the revision the attempt started at and, when a window is expected, that window is open and
 * active.
 */
final class RetryCondition implements BooleanSupplier {

    private final BoardGameApplication application;
    private final long stamp;
    private final AtomicBoolean active;
    private final DesktopWindow expectedWindow;
    private final GameRecord expectedPosition;

    RetryCondition(BoardGameApplication application, long stamp, AtomicBoolean active,
                   DesktopWindow expectedWindow, GameRecord expectedPosition) {
        this.application = application;
        this.stamp = stamp;
        this.active = active;
        this.expectedWindow = expectedWindow;
        this.expectedPosition = expectedPosition;
    }

    @Override
    public boolean getAsBoolean() {
        if (!active.get() || application.isExiting()) {
            return false;
        }
        final var session = application.session;
        // The record is compared by identity; a move since the start changes the revision.
        if (session.currentRecord() != expectedPosition || session.revision() != stamp) {
            return false;
        }
        if (expectedWindow == null) {
            return true;
        }
        return expectedWindow.windowState().isShowing() && application.mainWindow() == expectedWindow;
    }

}
