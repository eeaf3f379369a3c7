package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.BooleanSupplier;

/**
 * {@link BooleanSupplier} whose value is always {@code true}.
 */
final class AlwaysTrue extends CommonLibrary.OrdinalConstant<AlwaysTrue>
        implements BooleanSupplier {
    /** Shared instance. */
    static final AlwaysTrue ALWAYS_TRUE = new AlwaysTrue(0);

    /**
     * The constructor is private, so the shared instance with ordinal 0 is the only one.
     */
    private AlwaysTrue(int ordinal) {
        super(ordinal);
    }

    /**
     * Always returns {@code true}.
     *
     * @return {@code true}.
     */
    @Override
    public boolean getAsBoolean() {
        return true;
    }
}
