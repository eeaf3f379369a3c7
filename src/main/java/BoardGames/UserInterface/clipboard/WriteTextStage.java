package BoardGames.UserInterface.clipboard;

import java.util.Objects;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

/**
 * A queued clipboard operation that writes a text still being made: the write starts once the
 * text is there, and a failure to make it fails the operation.
 */
final class WriteTextStage implements Function<Object, CompletionStage<Void>> {
    private final ClipboardService service;
    private final CompletionStage<String> text;

    WriteTextStage(final ClipboardService service, final CompletionStage<String> text) {
        this.service = Objects.requireNonNull(service, "service");
        this.text = Objects.requireNonNull(text, "text");
    }

    @Override
    public CompletionStage<Void> apply(final Object previous) {
        return text.thenCompose(service::writeText);
    }
}
