package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.IntConsumer;

/**
 * Receives the column taps of a timeline's bar chart and hands the tapped column's index (the
 * ply it stands for) to the timeline's receiver. Negative indexes (a tap beside the columns)
 * are dropped.
 */
final class ColumnTapAdapter implements IntConsumer {
    private final IntConsumer receiver;

    ColumnTapAdapter(final IntConsumer receiver) {
        this.receiver = Objects.requireNonNull(receiver, "receiver");
    }

    @Override
    public void accept(final int column) {
        if (column < 0) return;
        receiver.accept(column);
    }
}
