/*
 * Connects the failure presentation toolkit to the dialog host. Opening returns a handle over the
 * launch and end stages, failures print to standard error, and the thread check and the launch
 * bound come from fixed sources.
 */
package BoardGames.UserInterface;

import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;
import ApplicationFramework.UserInterface.Toolkit.Presentations.FailurePresentation.FailureContent;
import ApplicationFramework.UserInterface.Toolkit.Presentations.FailurePresentation.FailurePresentation;
import ApplicationFramework.UserInterface.Toolkit.Presentations.FailurePresentation.OpenedPresentation;

import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;

/** The production {@link DialogHost}: opens the window through {@link FailurePresentation},
 * reports failures on {@code System.err} and bounds the launch wait by
 * {@link FailureWindow#WINDOW_TIMEOUT_SECONDS}.
 */
final class DefaultFailureWindowOperations implements DialogHost {

    private final DesktopUiThreadCheck presenter = new DesktopUiThreadCheck();

    @Override
    public FailureWindowHandle openFailureWindow(final FailureContent presentation, final Theme theme) {
        final OpenedPresentation opened = FailurePresentation.open(presentation, theme);
        // The stages are passed on unchanged, and FailureWindow casts their results to
        // LaunchResult and Long.
        final CompletionStage started = opened.launched();
        final CompletionStage ended = opened.ended();
        return new FailureWindowHandle(started, ended);
    }

    @Override
    public void reportFailure(final String category, final Throwable cause) {
        System.err.println(category);
        // A null cause prints only the category line.
        if (cause != null)
            cause.printStackTrace(System.err);
    }

    // Whether the caller is on the UI thread
    @Override
    public boolean isActive() {
        return presenter.getAsBoolean();
    }

    @Override
    public long currentNanos() {
        // Returns a fixed duration, not a clock reading: 60 seconds, or 60,000,000,000
        // nanoseconds, which FailureWindow uses as its launch wait bound.
        return TimeUnit.SECONDS.toNanos(FailureWindow.WINDOW_TIMEOUT_SECONDS);
    }
}
