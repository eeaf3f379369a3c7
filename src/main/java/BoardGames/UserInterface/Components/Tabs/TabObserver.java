package BoardGames.UserInterface.Components.Tabs;

/**
 * An open/closed notification for a page.
 */
public interface TabObserver {

    /** The owning page opened. */
    void onOpened();

    /** The owning page closed. */
    void onClosed();
}
