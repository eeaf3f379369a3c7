package BoardGames.UserInterface.Components.Tabs;

/**
 * Called for a page the source lacks, possibly many times for the same page while it is pending.
 */
interface PageLoadCallback {
    void requestPage(PageCachedGamesSource source, int page);
}
