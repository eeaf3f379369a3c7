package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualSource;

/**
 * The kind constants {@link #KIND_0} through {@link #KIND_6} and the
 * lookups of a kind list.
 */
public interface TabKinds {

    /** Kind 0. */
    int KIND_0 = 0;

    /** Kind 1. */
    int KIND_1 = 1;

    /** Kind 2. */
    int KIND_2 = 2;

    /** Kind 3. */
    int KIND_3 = 3;

    /** Kind 4. */
    int KIND_4 = 4;

    /** Kind 5. */
    int KIND_5 = 5;

    /** Kind 6. */
    int KIND_6 = 6;

    /**
     * Returns the table data source.
     *
     * @return the data source
     */
    public VirtualSource getDataSource();

    /**
     * Returns the entry for a value.
     *
     * @param kind the value to look up
     * @return the entry
     */
    public AttachmentSummary getEntry(long kind);
}
