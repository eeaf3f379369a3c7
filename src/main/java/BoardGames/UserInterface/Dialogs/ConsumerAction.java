package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Hands a fixed value to a consumer when run: an answer delivered after a warning has been
 * closed, a chosen chip's index, a captured key stroke, a stored dialog result.
 */
class ConsumerAction<T> implements Runnable {

    private final Consumer<? super T> action;
    private final T value;

    /**
     * @param action receives the value
     * @param value  the value to hand over, may be {@code null}
     */
    ConsumerAction(final Consumer<? super T> action, final T value) {
        this.action = Objects.requireNonNull(action, "action");
        this.value = value;
    }

    @Override
    public void run() {
        action.accept(value);
    }
}
