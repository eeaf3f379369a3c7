package BoardGames.UserInterface.Components.Tabs;

/**
 * Events emitted by the tab component.
 */
interface TabListener {

    /**
     * Called when a tab becomes active.
     */
    void onActivated();

    /**
     * Called when a tab becomes selected.
     *
     * @param selected the selection
     */
    void onSelected(TabSelection selected);

    /**
     * Called when a tab becomes visible or invisible.
     *
     * @param visible whether the tab is visible
     */
    void onVisibilityChanged(boolean visible);
}
