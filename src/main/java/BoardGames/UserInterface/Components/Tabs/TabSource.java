package BoardGames.UserInterface.Components.Tabs;

/**
 * The origin of the displayed content.
 */
public final class TabSource
        extends CommonLibrary.OrdinalConstant<TabSource> {

    /** No origin was recorded. */
    public static final TabSource UNKNOWN =
            new TabSource(0);

    /** The content was read from the database. */
    public static final TabSource DATABASE =
            new TabSource(1);

    /** The content was published. */
    public static final TabSource PUBLISHED =
            new TabSource(2);

    /** The content came from a user book. */
    public static final TabSource
            USER_BOOK =
            new TabSource(3);

    /**
     * Initializes a new enumerated constant.
     *
     * @param o the ordinal value
     */
    private TabSource(
            final int o) {
        // The four constants use the ordinals 0 through 3 in declaration order, with UNKNOWN at 0.
        super(o);
    }
}
