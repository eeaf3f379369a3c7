package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.BooleanSupplier;

/** A condition that always holds, for applying a plan that nothing can interrupt. */
enum AlwaysOpen implements BooleanSupplier {
    ALWAYS_TRUE;

    @Override
    public boolean getAsBoolean() {
        return true;
    }
}
