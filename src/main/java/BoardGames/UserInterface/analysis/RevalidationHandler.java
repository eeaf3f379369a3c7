package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.GameRecord;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Receives a second analysis of the record of a {@link ProgressCapture} and tells the completion
 * whether the candidate is still the captured record, comparing the entries one by one.
 */
final class RevalidationHandler implements BiConsumer<AnalysisResultSet<?>, Throwable> {

    final ProgressCapture owner;
    private final GameRecord candidate;
    private final Consumer<Boolean> completion;

    RevalidationHandler(ProgressCapture owner, GameRecord candidate, Consumer<Boolean> completion) {
        this.owner = owner;
        this.candidate = candidate;
        this.completion = completion;
    }

    @Override
    public void accept(AnalysisResultSet<?> result, Throwable failure) {
        // A failed analysis, a stale capture or another record all count as invalid.
        if (failure != null || candidate == null || !owner.getAsBoolean()) {
            completion.accept(false);
            return;
        }
        owner.execute(new ChunkedValidation(owner, completion));
    }

}
