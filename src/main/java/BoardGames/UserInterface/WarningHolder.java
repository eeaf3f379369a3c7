package BoardGames.UserInterface;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the step that follows a warning until the warning is answered or dismissed; the step
 * runs once, whichever comes first.
 */
final class WarningHolder implements MessageAnswer {
    private final Runnable onConfirm;
    private final AtomicBoolean confirmed = new AtomicBoolean();

    WarningHolder(final Runnable onConfirm) {
        this.onConfirm = Objects.requireNonNull(onConfirm, "onConfirm");
    }

    @Override
    public void onAnswer(final int buttonIndex) {
        confirm();
    }

    @Override
    public void onDismiss() {
        confirm();
    }

    /** Runs the held step, unless it already ran. */
    void confirm() {
        if (confirmed.compareAndSet(false, true)) {
            onConfirm.run();
        }
    }
}
