package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Runs when the inbox transcript has finished revealing its messages, and reports the transcript
 * version it was started for, so that the dialog ignores it once that transcript was replaced.
 */
final class TranscriptCallback implements BiConsumer<Object, Throwable> {

    private final long version;
    private final Consumer<Long> listener;

    TranscriptCallback(final long version, final Consumer<Long> listener) {
        this.version = version;
        this.listener = Objects.requireNonNull(listener, "listener");
    }

    @Override
    public void accept(final Object ignored, final Throwable failure) {
        // A reveal that failed still ends the wait for the transcript.
        listener.accept(version);
    }
}
