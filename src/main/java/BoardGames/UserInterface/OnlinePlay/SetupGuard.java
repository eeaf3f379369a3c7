package BoardGames.UserInterface.OnlinePlay;

import network.model.response.LeaderboardPage;

/**
 * The UI-thread apply for a leaderboard page the {@link LeaderboardPageFetchTask} has already
 * read off-thread.
 */
final class SetupGuard implements Runnable
{
    private final PendingLeaderboardPage request;
    private final LeaderboardPage apiError;
    final RatingsCache cache;

    SetupGuard(RatingsCache cache, PendingLeaderboardPage request, LeaderboardPage apiError)
    {
        this.cache = cache;
        this.request = request;
        this.apiError = apiError;
    }

    @Override
    public void run()
    {
        // A null page from a failed fetch still releases the pending token and empties the window.
        cache.applyLeaderboardPage(request, apiError);
    }
}
