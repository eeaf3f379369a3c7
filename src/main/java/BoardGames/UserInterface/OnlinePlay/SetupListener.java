package BoardGames.UserInterface.OnlinePlay;

import network.client.ApiClient;
import network.model.request.RatingsRequest;
import network.model.response.HistoryPage;
import network.model.response.LeaderboardPage;
import network.model.response.RatingsResponse;
import network.model.response.RatingsSnapshot;

/**
 * The network leg of a ratings {@link RatingsCache#refreshRatings refresh}: reads the whole
 * ratings response off the UI thread, splits it into the leaderboard page, the history page and
 * the ratings snapshot, then posts them to be applied together on the UI thread.
 */
final class SetupListener implements Runnable
{
    private final ApiClient client;
    private final PendingRatingsRefresh request;
    final RatingsCache cache;

    SetupListener(RatingsCache cache, ApiClient client, PendingRatingsRefresh request)
    {
        this.cache = cache;
        this.client = client;
        this.request = request;
    }

    @Override
    public void run()
    {
        LeaderboardPage apiPage = null;
        HistoryPage historyPage = null;
        RatingsSnapshot snapshot = null;
        try
        {
            // One request returns the leaderboard, the history and the ratings together.
            var apiRequest = new RatingsRequest(request.gameType, request.categoryId, RatingsCache.MAX_ROWS + 1, 0,
                    50, 0);
            // The callback captures request.epoch as it stands now.
            var response = client.send(apiRequest, RatingsResponse.class,
                    new LeaderboardPageResultHandler(cache, client,
                            request.epoch, request));
            // A null response leaves all three null; the apply then empties the leaderboard, the
            // history and the ratings.
            if (response != null)
            {
                apiPage = new LeaderboardPage(response.getLeaderboard());
                historyPage = new HistoryPage(response.getHistory());
                snapshot = new RatingsSnapshot(response.getCurrentCategoryId(),
                        response.getRatings());
            }
        }
        catch (Exception ex)
        {
            cache.host.logError("Ratings refresh fetch failed (gameTypeId="
                    + request.gameType + ", category=" + request.categoryId + ")", ex);
        }

        // This is posted on every path, because the apply releases the pending token, which blocks
        // every later ratings or page fetch until then.
        cache.scheduler.post(new RatingsRefreshApplier(cache, request, apiPage, historyPage, snapshot));
    }
}
