package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * The submitted form of a system-information meter activation: runs the meter's action.
 */
final class MeterActivation implements Runnable {
    private final Runnable activation;

    MeterActivation(Runnable activation) {
        this.activation = Objects.requireNonNull(activation, "activation");
    }

    @Override
    public void run() {
        activation.run();
    }
}
