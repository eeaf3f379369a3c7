/*
 * Runs on Bootstrap's executor after fetchPlayerDetail has issued a token. It sends one
 * PlayerDetailRequest with a ResultForwarder callback, then posts the reply through
 * Bootstrap.postValue with null as the stale value, so a failed, empty or stale fetch all reach
 * the consumer as null.
 */
package BoardGames.UserInterface.OnlinePlay;

import network.client.ApiClient;
import network.model.request.PlayerDetailRequest;
import network.model.response.PlayerDetail;

/**
 * The network leg of a player-detail fetch: reads the detail off the UI thread, then posts its
 * delivery to the UI thread. A failed fetch delivers null.
 */
final class PlayerDetailFetchTask implements Runnable
{
    private final ApiClient client;
    private final ExitTask token;
    private final int userId;
    private final byte gameTypeId;
    private final byte categoryId;
    private final int offset;
    private final int limit;
    private final java.util.function.Consumer<PlayerDetail> consumer;
    final Bootstrap bootstrap;

    PlayerDetailFetchTask(Bootstrap bootstrap, ApiClient client, ExitTask token, int userId,
                          byte gameTypeId, byte categoryId, int offset, int limit,
                          java.util.function.Consumer<PlayerDetail> consumer)
    {
        this.bootstrap = bootstrap;
        this.client = client;
        this.token = token;
        this.userId = userId;
        this.gameTypeId = gameTypeId;
        this.categoryId = categoryId;
        this.offset = offset;
        this.limit = limit;
        this.consumer = consumer;
    }

    @Override
    public void run()
    {
        PlayerDetail rows = null;
        try
        {
            var request = new PlayerDetailRequest(userId, gameTypeId, categoryId, offset, limit);
            // The forwarder captures token.id as read now. If rollover re-stamps the token later,
            // the host's onFetched still receives this earlier epoch alongside the token itself.
            rows = client.send(request, PlayerDetail.class,
                    new ResultForwarder(bootstrap, client, token.id, token));
        }
        catch (Exception ex)
        {
            bootstrap.host.logError("Player detail fetch failed (userId=" + userId
                    + ", gameTypeId=" + gameTypeId + ", categoryId=" + categoryId + ")", ex);
        }

        // Posted even after an exception, so the consumer always gets one reply; rows is still
        // null then.
        bootstrap.postValue(token, consumer, rows, null);
    }
}
