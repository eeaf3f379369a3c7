package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/** Ends a My Insights training request once the trainer is done with its games. */
final class TrainingCompletion implements Consumer<Void> {

    private final CompletableFuture<Void> result;

    TrainingCompletion(final CompletableFuture<Void> result) {
        this.result = Objects.requireNonNull(result, "result");
    }

    @Override
    public void accept(final Void ignored) {
        result.complete(null);
    }
}
