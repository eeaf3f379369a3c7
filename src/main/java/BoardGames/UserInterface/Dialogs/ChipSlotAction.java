package BoardGames.UserInterface.Dialogs;

import java.util.function.Consumer;

/**
 * The action a {@link ChipSlot} fires when it is chosen: hands the slot's index (-1 for the
 * erase slot) to the chip bar's shared handler.
 */
final class ChipSlotAction extends ConsumerAction<Integer> {

    ChipSlotAction(final Consumer<Integer> handler, final int index) {
        super(handler, index);
    }
}
