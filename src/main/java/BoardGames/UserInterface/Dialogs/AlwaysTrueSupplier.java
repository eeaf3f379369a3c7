package BoardGames.UserInterface.Dialogs;

import java.util.function.BooleanSupplier;

/** Supplier that always reports the commit allowed. */
final class AlwaysTrueSupplier implements BooleanSupplier {

    /** @return always true */
    @Override
    public boolean getAsBoolean() {
        // The unguarded save path passes this, so its commit checks always pass.
        return true;
    }
}
