package BoardGames.UserInterface.Components.Tabs;

/**
 * Provides the content of a tab.
 */
public interface TabProvider {

    /**
     * Returns the content of the tab.
     *
     * @return the content element to render
     */
    TabContent getContent();
}
