package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Runs on the UI thread once a {@link RetryRequest} has waited its turn, and asks the endgame
 * drill to retry the state it was scheduled for; the dialog ignores it if that state is gone.
 */
final class RetryHandler implements BiConsumer<Object, Throwable> {

    private final EndgameDrillView dialog;
    private final long id;

    RetryHandler(final EndgameDrillView dialog, final long id) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.id = id;
    }

    @Override
    public void accept(final Object ignored, final Throwable failure) {
        if (failure != null) {
            // A retry that could not wait is reported like the failed request it replaces.
            dialog.reportFailure(failure, 6);
            return;
        }
        dialog.requestRetry(id);
    }
}
