package BoardGames.UserInterface.Components;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Reports a toggled column of the column menu: passes the column's identity to the receiver.
 */
final class ColumnToggleListener implements Consumer<Boolean> {
    private final int identity;
    private final Consumer<Integer> receiver;

    ColumnToggleListener(int identity, Consumer<Integer> receiver) {
        this.identity = identity;
        this.receiver = Objects.requireNonNull(receiver, "receiver");
    }

    @Override
    public void accept(Boolean checked) {
        receiver.accept(identity);
    }
}
