/*
 * Carries the three parts a SetupListener read for one PendingRatingsRefresh onto the UI thread
 * and applies them in a single applyRatingsRefresh call. When the send throws or returns null, all
 * three are null, and that call turns them into cleared ratings, leaderboard and history.
 */
package BoardGames.UserInterface.OnlinePlay;

import network.model.response.HistoryPage;
import network.model.response.LeaderboardPage;
import network.model.response.RatingsSnapshot;

/**
 * The UI-thread apply for a ratings refresh the {@link SetupListener} has already read off-thread.
 */
final class RatingsRefreshApplier implements Runnable
{
    private final PendingRatingsRefresh request;
    private final LeaderboardPage page;

    private final HistoryPage historyPage;

    private final RatingsSnapshot snapshot;
    final RatingsCache cache;

    RatingsRefreshApplier(RatingsCache cache, PendingRatingsRefresh request, LeaderboardPage page,
                          HistoryPage history, RatingsSnapshot snapshot)
    {
        this.cache = cache;
        this.request = request;
        this.page = page;
        this.historyPage = history;
        this.snapshot = snapshot;
    }

    @Override
    public void run()
    {
        // Dropped there if the request is no longer pending.
        cache.applyRatingsRefresh(request, page, historyPage, snapshot);
    }
}
