package BoardGames.UserInterface.clipboard;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

/**
 * Marks the end of a clipboard operation for the queue: the next operation may start once this
 * one has finished, whether it succeeded or failed.
 */
final class CodeHolder implements BiConsumer<Object, Throwable> {
    private final CompletableFuture<Void> finished;

    CodeHolder(final CompletableFuture<Void> finished) {
        this.finished = Objects.requireNonNull(finished, "finished");
    }

    @Override
    public void accept(final Object result, final Throwable failure) {
        finished.complete(null);
    }
}
