/*
 * Runs on Bootstrap's executor after fetchSearchTables has issued a token. It sends one
 * SearchTablesRequest with the seven filter and paging values and a ResultForwarder callback, then
 * always posts the reply through Bootstrap.postValue with null as the stale value, so a failed or
 * stale search reaches the consumer as null.
 */
package BoardGames.UserInterface.OnlinePlay;

import network.client.ApiClient;
import network.model.request.SearchTablesRequest;
import network.model.response.SearchTablesResponse;

/**
 * The network leg of a search-tables fetch: reads the filtered page off the UI thread, then
 * posts its delivery to the UI thread. A failed fetch delivers null.
 */
final class SearchTablesFetchTask implements Runnable
{
    private final ApiClient client;
    private final ExitTask token;
    private final byte gameTypeId;
    private final byte formatId;
    private final byte ratingTierId;
    /**
     * fetchSearchTables passes its ratedFlag here and its joinFlag into statusId, in that argument
     * order.
     */
    private final byte stakeId;
    private final byte statusId;
    private final int offset;
    /**
     * The page size from fetchSearchTables, sent as the request's row count.
     */
    private final int limit;
    private final java.util.function.Consumer<SearchTablesResponse> consumer;
    final Bootstrap bootstrap;

    SearchTablesFetchTask(Bootstrap bootstrap, ApiClient client, ExitTask token, byte gameTypeId, byte formatId, byte ratingTierId, byte stakeId,
                          byte statusId, int offset, int limit,
                          java.util.function.Consumer<SearchTablesResponse> consumer)
    {
        this.bootstrap = bootstrap;
        this.client = client;
        this.token = token;
        this.gameTypeId = gameTypeId;
        this.formatId = formatId;
        this.ratingTierId = ratingTierId;
        this.stakeId = stakeId;
        this.statusId = statusId;
        this.offset = offset;
        this.limit = limit;
        this.consumer = consumer;
    }

    @Override
    public void run()
    {
        SearchTablesResponse rows = null;
        try
        {
            var request = new SearchTablesRequest(gameTypeId, formatId, ratingTierId, stakeId, statusId, offset, limit);
            // The forwarder keeps token.id as read at send time, not any epoch the token is
            // re-stamped with later.
            rows = client.send(request, SearchTablesResponse.class, new ResultForwarder(bootstrap, client, token.id, token));
        }
        catch (Exception ex)
        {
            bootstrap.host.logError("Search tables failed (gameTypeId=" + gameTypeId + ")", ex);
        }

        bootstrap.postValue(token, consumer, rows, null);
    }
}
