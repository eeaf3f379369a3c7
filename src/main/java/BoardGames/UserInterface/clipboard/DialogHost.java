/*
 * Reads the clipboard's text as one queued clipboard operation, handing back the service's pending
 * read as its result.
 */
package BoardGames.UserInterface.clipboard;

import java.util.Objects;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

/** A queued clipboard operation that reads the clipboard's text. */
final class DialogHost implements Function<Object, CompletionStage<String>> {
    private final ClipboardService service;

    DialogHost(final ClipboardService service) {
        this.service = Objects.requireNonNull(service, "service");
    }

    @Override
    public CompletionStage<String> apply(final Object previous) {
        // The previous operation's result is ignored; only the stage of this new read is returned.
        return service.readText();
    }
}
