package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Model.ActivationOutcome;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Activates one test user off the event thread and hands the outcome, with the user's index, to
 * the dialog's completion.
 */
final class UserActivationTask implements Runnable {

    private final UserActivator activator;
    private final int index;
    private final Consumer<ActivationResult> completion;

    UserActivationTask(final UserActivator activator, final int index,
            final Consumer<ActivationResult> completion) {
        this.activator = Objects.requireNonNull(activator, "activator");
        this.index = index;
        this.completion = Objects.requireNonNull(completion, "completion");
    }

    @Override
    public void run() {
        ActivationOutcome outcome;
        try {
            outcome = activator.activate(index);
        } catch (final RuntimeException failure) {
            // A failed activation is reported like a refused one, so the dialog lets the user
            // choose again instead of waiting for an outcome that never comes.
            final String message = failure.getMessage();
            outcome = new ActivationOutcome(false, "",
                    message == null || message.isBlank() ? failure.getClass().getSimpleName() : message);
        }
        completion.accept(new ActivationResult(index, outcome));
    }
}
