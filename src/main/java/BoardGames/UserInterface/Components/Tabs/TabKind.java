package BoardGames.UserInterface.Components.Tabs;

/**
 * The tabs of the main window that can be selected: the leading (analysis) tab, the game theory
 * tab and the historical archive tab.
 */
public enum TabKind {
    LEADING,
    GAME_THEORY,
    HISTORICAL_ARCHIVE
}
