package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * The action a {@link ChipSlot} fires when it is chosen: hands the slot's index (-1 for the
 * erase slot) to the chip bar's shared handler.
 */
final class ChipSlotAction implements Runnable {

    private final Consumer<Integer> handler;
    private final int index;

    ChipSlotAction(final Consumer<Integer> handler, final int index) {
        this.handler = Objects.requireNonNull(handler, "handler");
        this.index = index;
    }

    @Override
    public void run() {
        handler.accept(index);
    }
}
