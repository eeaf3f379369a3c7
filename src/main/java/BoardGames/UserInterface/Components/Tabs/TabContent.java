package BoardGames.UserInterface.Components.Tabs;

/** The content a tab provider hands to its tab. */
public interface TabContent {
}
