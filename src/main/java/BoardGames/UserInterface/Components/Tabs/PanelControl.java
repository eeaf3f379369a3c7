package BoardGames.UserInterface.Components.Tabs;

/**
 * Contract for a panel that can be reset, sized, refreshed and updated.
 */
interface PanelControl {

    void reset();

    int size();

    void refresh();

    void update(String string, boolean flag, int model, int logic, int ui);

    /** Marks the end of the event feed. */
    void markEnd();

    /** Scrolls the panel to its last line. */
    void scrollToEnd();

    /** The id of the player whose events the panel highlights; 0 for none. */
    int highlightedPlayerId();

    /** Appends one event line, flagged when it concerns the highlighted player. */
    void appendEvent(String text, boolean relevant, int move, int moveX, int moveY);

}
