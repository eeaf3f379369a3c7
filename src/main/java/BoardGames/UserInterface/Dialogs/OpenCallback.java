package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.BootstrapSettings;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Receives the result of a {@link BoardGameDialog} whose window opened, and hands it to the
 * caller's answer consumer. The window delivers at most one result, {@code null} when it closes
 * without one; a dialog that fails while opening is answered by its {@link DialogOutcome}
 * instead, in {@code BoardGameDialog.tryOpen}.
 */
final class OpenCallback<Result> implements Consumer<Result> {

    private final BoardGameDialog<Result> dialog;
    private final Consumer<? super Result> answer;

    OpenCallback(final BoardGameDialog<Result> dialog, final BootstrapSettings bootstrapSettings,
            final Consumer<? super Result> answer, final DialogOutcome outcome) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.answer = Objects.requireNonNull(answer, "answer");
        // The owner and the outcome serve tryOpen's failure paths; a window that opened answers
        // through here alone.
        Objects.requireNonNull(outcome, "outcome");
    }

    @Override
    public void accept(final Result result) {
        // A result arriving means the window was shown.
        dialog.markOpened();
        answer.accept(result);
    }
}
