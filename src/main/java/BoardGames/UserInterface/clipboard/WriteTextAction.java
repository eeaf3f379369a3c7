package BoardGames.UserInterface.clipboard;

import java.util.Objects;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

/** A queued clipboard operation that writes a text known when it was queued. */
final class WriteTextAction implements Function<Object, CompletionStage<Void>> {
    private final ClipboardService service;
    private final String text;

    WriteTextAction(final ClipboardService service, final String text) {
        this.service = Objects.requireNonNull(service, "service");
        this.text = Objects.requireNonNull(text, "text");
    }

    @Override
    public CompletionStage<Void> apply(final Object previous) {
        return service.writeText(text);
    }
}
