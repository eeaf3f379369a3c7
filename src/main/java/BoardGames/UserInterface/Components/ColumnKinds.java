package BoardGames.UserInterface.Components;

/** Identity codes for each scoresheet column. */
public final class ColumnKinds {

    /** The move-number column (column one). */
    public static final int KIND_ONE = 1;

    /** The white-move column (column two). */
    public static final int KIND_TWO = 2;

    /** The black-move column (column three). */
    public static final int KIND_THREE = 3;

    /** Every column kind, in display order. */
    public static final int[] VALID_COLUMNS =
            {KIND_ONE, KIND_TWO, KIND_THREE};

    /** Utility class - no instances. */
    private ColumnKinds() {
    }

    /**
     * Whether the kind names one of the declared columns.
     *
     * @param kind the kind to test
     * @return {@code true} for a declared column kind
     */
    public static boolean isValidColumn(final int kind) {
        // The range test relies on the kinds being the contiguous values 1 to 3. A kind outside
        // that run would need a different test.
        return kind >= KIND_ONE && kind <= KIND_THREE;
    }
}
