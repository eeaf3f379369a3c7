package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Receives the answer of one endgame-drill request on the UI thread: the next drill state, or
 * the failure, which the dialog describes for the kind of request that failed.
 */
final class RequestCompletion implements BiConsumer<Object, Throwable> {

    private final EndgameDrillView dialog;
    /** The kind of the request, as the dialog numbers them. */
    private final int kind;

    RequestCompletion(final EndgameDrillView dialog, final int kind) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.kind = kind;
    }

    @Override
    public void accept(final Object result, final Throwable failure) {
        if (failure != null) {
            dialog.reportFailure(failure, kind);
            return;
        }
        if (!(result instanceof DrillState state)) {
            dialog.reportFailure(new IllegalStateException("the endgame drill answered without a state"), kind);
            return;
        }
        dialog.refresh(state);
    }
}
