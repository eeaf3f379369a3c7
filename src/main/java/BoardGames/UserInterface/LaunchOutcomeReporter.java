/*
 * Completion callback for a failure window's launch stage: a failure goes to the dialog host as a
 * report, and a normal outcome goes to FailureWindow's launch check.
 */
package BoardGames.UserInterface;

import ApplicationFramework.UserInterface.Toolkit.Desktop.LaunchResult;

import java.util.concurrent.CompletionException;
import java.util.function.BiConsumer;

/** Reports, when a failure window's launch completes without anyone waiting, a launch that failed. */
final class LaunchOutcomeReporter implements BiConsumer<Object, Throwable> {

    private final DialogHost ops;

    LaunchOutcomeReporter(final DialogHost ops) {
        this.ops = ops;
    }

    @Override
    public void accept(final Object outcome, final Throwable failure) {
        if (failure != null) {
            // Unwraps a CompletionException that has a cause, so the real failure is reported.
            final Throwable cause = failure instanceof CompletionException && failure.getCause() != null
                    ? failure.getCause() : failure;
            ops.reportFailure(FailureWindow.LAUNCH_NOT_OBSERVED_MESSAGE, cause);
        } else {
            // Any outcome that is not a LaunchResult, null included, is checked as null.
            FailureWindow.checkLaunched(outcome instanceof final LaunchResult launched ? launched : null, ops);
        }
    }
}
