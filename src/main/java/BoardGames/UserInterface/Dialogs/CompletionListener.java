package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Receives the answer of a {@link ProgressDialog} opened by a {@link DelayedDialogOpener}: frees
 * the opener for the next opening, then hands the answer to the caller's sink, marked cancelled
 * when the dialog was cancelled.
 */
final class CompletionListener implements Consumer<Object> {

    private final DelayedDialogOpener opener;
    private final ProgressDialog dialog;
    private final OutcomeCallback sink;

    CompletionListener(final DelayedDialogOpener opener, final ProgressDialog dialog,
            final OutcomeCallback sink) {
        this.opener = Objects.requireNonNull(opener, "opener");
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.sink = Objects.requireNonNull(sink, "sink");
    }

    @Override
    public void accept(final Object result) {
        // The opener is freed first, so the sink may open the next dialog.
        opener.reset();
        sink.onOutcome(result, dialog.isCancelled());
    }
}
