package BoardGames.UserInterface.Components;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Forwards selection events to a receiver that is set later; events arriving before that are dropped.
 */
final class ConsumerSlot implements Consumer<SelectionEvent> {
    private Consumer<SelectionEvent> target;

    void setTarget(Consumer<SelectionEvent> target) {
        this.target = Objects.requireNonNull(target, "replacement");
    }

    @Override
    public void accept(SelectionEvent gesture) {
        // The target is read once, so the null check and the call use the same receiver.
        final var receiver = target;
        if (receiver != null) {
            receiver.accept(gesture);
        }
    }
}
