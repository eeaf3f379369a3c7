package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.threading.Scheduler;
import network.client.ApiClient;

/**
 * The narrow hook a {@link RatingsCache} needs back from its owner.
 */
interface RatingsCacheHost
{
    /**
     * The {@link Scheduler} for onto-UI-thread posts from the network workers.
     */
    Scheduler getScheduler();

    /**
     * The local game type the cache fetches ratings for (and that stale page replies are checked
     * against).
     */
    byte getGameType();

    /**
     * The local user id, for picking the player's own rating out of the leaderboard page.
     */
    int getLocalUserId();

    /**
     * Requests the names of the given users.
     */
    void requestUserNames(int[] userIds);

    /**
     * Tells the host the cache changed state.
     */
    void notifyChanged();

    /**
     * Logs a network or parse failure under the fetch {@code context}.
     */
    void logError(String context, Exception ex);

    /**
     * Hands a {@code send} callback result back to the host, together with the client, the epoch
     * and the request it belongs to.
     */
    void onFetched(ApiClient client, long epoch, ApiClient result, PendingRequest request);
}
