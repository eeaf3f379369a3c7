/*
 * Passes only the first accepted value to its delegate and drops every later call.
 */
package BoardGames.UserInterface.Dialogs;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

final class OnceConsumer implements Consumer<Object> {
    private final Consumer<Object> delegate;
    private final AtomicBoolean called = new AtomicBoolean();

    OnceConsumer(Consumer<Object> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void accept(Object value) {
        // compareAndSet lets exactly one caller flip the flag, so racing calls cannot both reach
        // the delegate.
        if (called.compareAndSet(false, true)) {
            delegate.accept(value);
        }
    }
}
