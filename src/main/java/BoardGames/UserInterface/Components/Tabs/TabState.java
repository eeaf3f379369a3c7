package BoardGames.UserInterface.Components.Tabs;

/**
 * The state a tab component can be in.
 */
public final class TabState
        extends CommonLibrary.OrdinalConstant<TabState> {

    /** The content is usable. */
    public static final TabState CLEAR =
            new TabState(0);

    /** The content exceeds an outline limit. */
    public static final TabState OUTLINE_LIMIT =
            new TabState(1);

    /** The content has ended. */
    public static final TabState ENDED =
            new TabState(3);

    /** An operation failed. */
    public static final TabState OPERATION_FAILURE =
            new TabState(4);

    /** The content is being synchronized. */
    public static final TabState CONTENT_SYNC =
            new TabState(5);

    /** The content is still being loaded. */
    public static final TabState LOADING =
            new TabState(6);

    /** Reading the content failed. */
    public static final TabState READ_FAILURE =
            new TabState(7);

    /**
     * Initializes a new enumerated constant.
     *
     * @param o the ordinal value
     */
    private TabState(
            final int o) {
        // The ordinal is passed on as given. The constants here use 0, 1 and 3 through 7; none
        // uses 2, so the ordinals are not contiguous.
        super(o);
    }
}
