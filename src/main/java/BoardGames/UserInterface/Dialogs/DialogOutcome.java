package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import ApplicationFramework.UserInterface.Toolkit.Desktop.BootstrapSettings;

import java.util.Objects;
import java.util.function.Consumer;

/// What happens when a [BoardGameDialog] fails to open: nothing but the
/// answer, a `notOpened` action before the answer, or a warning followed by
/// the answer.
final class DialogOutcome {


    /// Only the answer is delivered.
    final static DialogOutcome NONE = new DialogOutcome(null, null, false);


    /// The warning to show, or `null`.
    private final BootstrapSettings warning;

    /// Runs before the answer is delivered, or `null`.
    private final Runnable notOpenedAction;

    /**
     * true for ofNotOpened, the caller's value for ofWarning, and false for NONE.
     */
    final boolean proceeds;


    /**
     * The factories set at most one of warning and notOpenedAction.
     */
    private DialogOutcome(final BootstrapSettings warning, final Runnable notOpenedAction, final boolean proceeds) {
        this.warning = warning;
        this.notOpenedAction = notOpenedAction;
        this.proceeds = proceeds;
    }


    static DialogOutcome ofWarning(final BootstrapSettings warning, final boolean proceeds) {
        Objects.requireNonNull(warning, "warning");
        return new DialogOutcome(warning, null, proceeds);
    }


    static DialogOutcome ofNotOpened(final Runnable notOpenedAction) {
        Objects.requireNonNull(notOpenedAction, "notOpened");
        return new DialogOutcome(null, notOpenedAction, true);
    }


    <Result> void complete(final BoardGameApplication application,
                           final BootstrapSettings bootstrapSettings,
                           final Consumer<? super Result> consumer,
                           final Result result) {
        // The answer is delivered in finally, so it arrives even when the action throws. The
        // action's exception then propagates.
        if (notOpenedAction != null) {
            try {
                notOpenedAction.run();
            } finally {
                consumer.accept(result);
            }
            return;
        }

        if (warning == null) {
            consumer.accept(result);
            return;
        }

        // With a warning, the answer waits until the warning itself has been answered.
        final var onAnswer = DialogMessages.runnableFor(consumer, result);
        DialogMessages.showDialog(application, bootstrapSettings, warning, onAnswer);
    }
}
