package BoardGames.UserInterface.clipboard;

import java.util.Objects;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

/**
 * A queued clipboard operation that writes formatted games (text and markup) once they are
 * formatted; a failure to format them fails the operation.
 */
final class WriteFormattedStage implements Function<Object, CompletionStage<Void>> {
    private final ClipboardService service;
    private final CompletionStage<FormattedText> formatted;

    WriteFormattedStage(final ClipboardService service, final CompletionStage<FormattedText> formatted) {
        this.service = Objects.requireNonNull(service, "service");
        this.formatted = Objects.requireNonNull(formatted, "formatted");
    }

    @Override
    public CompletionStage<Void> apply(final Object previous) {
        return formatted.thenCompose(service::writeFormattedNow);
    }
}
