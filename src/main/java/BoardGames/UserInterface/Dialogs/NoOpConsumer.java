package BoardGames.UserInterface.Dialogs;

import java.util.function.Consumer;

/// A consumer that ignores what it receives, for dialogs whose answer is not
/// awaited.
final class NoOpConsumer
        implements Consumer<Object> {

    /**
     * Every value is discarded, including null.
     */
    @Override
    public void accept(final Object nothing) { }
}
