/*
 * Runs on Bootstrap's executor after fetchPlayerGameRecords has issued a token. It sends one
 * PlayerGameRecordsRequest whose send callback is a ResultForwarder for the host, then always
 * posts a list delivery through Bootstrap.postList.
 */
package BoardGames.UserInterface.OnlinePlay;

import network.client.ApiClient;
import network.model.PlayerGameRecord;
import network.model.request.PlayerGameRecordsRequest;
import network.model.response.PlayerGameRecordsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The network leg of a player-game-records fetch: reads the records off the UI thread, then
 * posts their delivery to the UI thread. A failed fetch delivers an empty list.
 */
final class PlayerGameRecordsFetchTask implements Runnable
{
    private final ApiClient client;
    private final ExitTask token;
    private final int userId;
    private final byte gameTypeId;
    private final int limit;
    private final java.util.function.Consumer<List<PlayerGameRecord>> consumer;
    final Bootstrap bootstrap;

    PlayerGameRecordsFetchTask(Bootstrap bootstrap, ApiClient client, ExitTask token, int userId,
                               byte gameTypeId, int limit,
                               java.util.function.Consumer<List<PlayerGameRecord>> consumer)
    {
        this.bootstrap = bootstrap;
        this.client = client;
        this.token = token;
        this.userId = userId;
        this.gameTypeId = gameTypeId;
        this.limit = limit;
        this.consumer = consumer;
    }

    @Override
    public void run()
    {
        // rows and fail begin as one shared empty list, and only a reply carrying records swaps
        // rows. A thrown exception, a null response or null records therefore all leave the empty
        // list as the current value too.
        List<PlayerGameRecord> rows = new ArrayList<>();
        List<PlayerGameRecord> fail = rows;

        try
        {
            var request = new PlayerGameRecordsRequest(userId, gameTypeId, limit);
            // The forwarder keeps token.id as read here, so a later rollover of the token does not
            // change the epoch it reports to onFetched.
            var slot = new ResultForwarder(bootstrap, client, token.id, token);
            var response = client.send(request, PlayerGameRecordsResponse.class, slot);
            if (response != null && response.getRecords() != null)
                rows = response.getRecords();
        }
        catch (Exception ex)
        {
            bootstrap.host.logError("Player game records fetch failed (userId=" + userId
                    + ", gameTypeId=" + gameTypeId + ")", ex);
        }

        bootstrap.postList(token, consumer, rows, fail);
    }
}
