package BoardGames.UserInterface.repertoire;

import java.util.Objects;
import java.util.function.IntConsumer;

/**
 * One notch of the move wheel, handed to the wheel's step consumer when the action runs.
 */
final class WheelNotchAction implements Runnable {

    private final IntConsumer steps;
    private final int direction;

    WheelNotchAction(final IntConsumer steps, final int direction) {
        this.steps = Objects.requireNonNull(steps, "steps");
        this.direction = direction;
    }

    @Override
    public void run() {
        steps.accept(direction);
    }
}
