package BoardGames.UserInterface.analysis;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletionException;
import java.util.function.BiConsumer;

/**
 * Completes the pending record of a {@link ProgressCapture} once the first analysis of the
 * captured record has finished: with the record when the capture is still current, exceptionally
 * otherwise.
 */
final class InitialValidationHandler implements BiConsumer<AnalysisResultSet<?>, Throwable> {

    final ProgressCapture owner;

    InitialValidationHandler(ProgressCapture owner) {
        this.owner = owner;
    }

    @Override
    public void accept(AnalysisResultSet<?> result, Throwable failure) {
        if (failure != null) {
            // The cause is kept rather than the wrapper whenComplete may hand over.
            final Throwable cause = failure instanceof CompletionException && failure.getCause() != null
                    ? failure.getCause() : failure;
            owner.pendingRecord.completeExceptionally(cause);
            return;
        }
        if (!owner.getAsBoolean()) {
            owner.pendingRecord.completeExceptionally(
                    new CancellationException("The captured record is no longer the loaded one"));
            return;
        }
        owner.pendingRecord.complete(owner.record);
    }

}
