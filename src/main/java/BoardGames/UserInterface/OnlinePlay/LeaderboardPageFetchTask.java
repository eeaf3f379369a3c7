package BoardGames.UserInterface.OnlinePlay;

import network.client.ApiClient;
import network.model.request.LeaderboardPageRequest;
import network.model.response.LeaderboardPage;

/**
 * The network leg of a leaderboard {@link RatingsCache#loadLeaderboardPage page} fetch: reads
 * the page off the UI thread, then posts it to the UI thread to be applied.
 */
final class LeaderboardPageFetchTask implements Runnable
{
    private final ApiClient client;
    private final PendingLeaderboardPage request;
    final RatingsCache cache;

    LeaderboardPageFetchTask(RatingsCache cache, ApiClient client, PendingLeaderboardPage request)
    {
        this.cache = cache;
        this.client = client;
        this.request = request;
    }

    @Override
    public void run()
    {
        // This stays null if send throws; the apply then shows an empty window at the requested
        // offset.
        LeaderboardPage apiError = null;
        try
        {
            // Fetch one row past the visible window: its presence proves further pages, and the
            // cache drops that row when applying the page.
            var apiRequest = new LeaderboardPageRequest(request.gameType, request.categoryId,
                    RatingsCache.MAX_ROWS + 1, request.offset);
            // The callback captures request.epoch as it stands now.
            apiError = client.send(apiRequest, LeaderboardPage.class,
                    new LeaderboardPageResultHandler(cache, client, request.epoch, request));
        }
        catch (Exception ex)
        {
            cache.host.logError("Leaderboard page fetch failed (gameTypeId="
                    + request.gameType + ", category=" + request.categoryId
                    + ", offset=" + request.offset + ")", ex);
        }

        // This is posted on failure too, because the apply is what releases the pending token;
        // until it runs, no further ratings or page request can start.
        cache.scheduler.post(new SetupGuard(cache, request, apiError));
    }
}
