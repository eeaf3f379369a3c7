package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * The save question asked before a change of mode: the action hears whether it may go ahead once
 * the user answered. One question waits at a time; a newer one, or {@link #clear()}, drops the
 * answer of the one before.
 */
public final class SaveConfirmation {
    private final BoardGameApplication application;
    private Object pending;

    public SaveConfirmation(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    /** Asks whether to save the game first; {@code action} hears whether it may go ahead. */
    public void confirm(final Consumer<Boolean> action) {
        Objects.requireNonNull(action, "action");
        final Object request = new Object();
        synchronized (this) {
            pending = request;
        }
        application.autoSave.showOptions(new SaveConfirmationSink() {
            @Override
            public void complete(final boolean goAhead) {
                synchronized (SaveConfirmation.this) {
                    if (pending != request) {
                        return;
                    }
                    pending = null;
                }
                action.accept(goAhead);
            }

            @Override
            public String heading() {
                return application.localization.MESSAGE.text();
            }
        });
    }

    /** Drops the question that waits, so its answer changes nothing. */
    public synchronized void clear() {
        pending = null;
    }
}
