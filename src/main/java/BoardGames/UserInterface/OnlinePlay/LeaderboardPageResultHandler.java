package BoardGames.UserInterface.OnlinePlay;

import network.client.ApiClient;

import java.util.function.Consumer;

/** The {@code send} callback for the ratings cache fetches: forwards its result to the cache's host. */
final class LeaderboardPageResultHandler implements Consumer<ApiClient>
{
    private final ApiClient client;

    private final PendingRequest request;

    /**
     * The epoch is copied at construction, so a later confirmPending re-stamp of the request does
     * not reach it.
     */
    private final long epoch;

    final RatingsCache cache;

    LeaderboardPageResultHandler(RatingsCache cache, ApiClient client, long epoch, PendingRequest request)
    {
        this.cache = cache;
        this.client = client;
        this.epoch = epoch;
        this.request = request;
    }

    public void handle(ApiClient result)
    {
        // This forwards both the captured epoch and the request, whose own epoch may have moved
        // since.
        cache.host.onFetched(client, epoch, result, request);
    }

    @Override
    public void accept(ApiClient result)
    {
        handle(result);
    }
}
