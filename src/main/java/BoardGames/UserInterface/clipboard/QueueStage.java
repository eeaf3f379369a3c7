package BoardGames.UserInterface.clipboard;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

/**
 * One clipboard operation in the service's queue: started when the operation before it has
 * finished, whatever its outcome. An operation that throws while starting becomes a failed
 * stage, and the failure is logged.
 */
final class QueueStage<Value> implements Function<Object, CompletionStage<Value>> {
    private final BoardGameApplication application;
    private final Function<Object, CompletionStage<Value>> operation;

    QueueStage(final BoardGameApplication application, final Function<Object, CompletionStage<Value>> operation) {
        this.application = Objects.requireNonNull(application, "application");
        this.operation = Objects.requireNonNull(operation, "operation");
    }

    /** Starts the operation now. */
    CompletionStage<Value> start(final Object previous) {
        try {
            final CompletionStage<Value> started = operation.apply(previous);
            if (started == null) {
                throw new IllegalStateException("the clipboard operation gave no stage");
            }
            return started;
        } catch (final RuntimeException | LinkageError failure) {
            if (application.logger != null) {
                application.logger.log(ClipboardService.CLIPBOARD_START_ERROR, failure);
            }
            return CompletableFuture.failedFuture(failure);
        }
    }

    @Override
    public CompletionStage<Value> apply(final Object previous) {
        return start(previous);
    }
}
