package BoardGames.UserInterface.analysis;

import java.util.Objects;

/**
 * Carries the outcome of a {@link SingleFileLoad}'s reading to the event thread and completes the
 * load's progress dialog with it; the dialog then hands it back to the load's outcome callback.
 */
final class OutcomeDelivery implements Runnable, ReaderResult {

    final SingleFileLoad owner;
    private final LoadOutcome outcome;
    private volatile boolean accepted;

    OutcomeDelivery(SingleFileLoad owner, LoadOutcome outcome) {
        this.owner = owner;
        this.outcome = Objects.requireNonNull(outcome, "outcome");
    }

    @Override
    public void run() {
        final var dialog = owner.dialog;
        // Without a dialog there is nobody to hand the outcome to.
        if (dialog == null) {
            return;
        }
        // Set before completing, since the dialog may call back at once on this thread. A dialog
        // that is already closed ignores the completion, and the outcome is then never read.
        accepted = true;
        dialog.complete(this);
    }

    @Override
    public LoadOutcome getOutcome() {
        return outcome;
    }

    @Override
    public boolean isAccepted() {
        return accepted;
    }

}
