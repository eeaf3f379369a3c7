package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * The scheduled form of a toggle control's activation: runs the control's action.
 */
final class ActivationTask implements Runnable {
    private final Runnable activation;

    ActivationTask(Runnable activation) {
        this.activation = Objects.requireNonNull(activation, "activation");
    }

    @Override
    public void run() {
        activation.run();
    }
}
