package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.GameRecord;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Tells a completion whether the pending record of a {@link ProgressCapture} is still valid once
 * it is known. A verified check also compares the entries one by one, in chunks on the event
 * executor.
 */
final class ValidationResultHandler implements BiConsumer<GameRecord, Throwable> {

    final ProgressCapture owner;
    private final Consumer<Boolean> completion;
    private final boolean verified;

    ValidationResultHandler(ProgressCapture owner, Consumer<Boolean> completion, boolean verified) {
        this.owner = owner;
        this.completion = completion;
        this.verified = verified;
    }

    @Override
    public void accept(GameRecord record, Throwable failure) {
        if (failure != null || record == null) {
            completion.accept(false);
            return;
        }
        if (verified) {
            owner.execute(new ChunkedValidation(owner, completion));
            return;
        }
        completion.accept(owner.getAsBoolean());
    }

}
