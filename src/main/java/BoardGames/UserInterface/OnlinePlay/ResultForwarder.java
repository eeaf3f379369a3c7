package BoardGames.UserInterface.OnlinePlay;

import network.client.ApiClient;

/**
 * The {@code send} callback for the {@link Bootstrap} fetches: forwards its result to the host
 * together with the client, the epoch and the token of its fetch.
 */
final class ResultForwarder implements java.util.function.Consumer<ApiClient>
{
    private final ApiClient client;
    private final ExitTask token;
    /**
     * The epoch is copied from the token at construction, so a later re-stamp of the token does
     * not change it.
     */
    private final long id;
    final Bootstrap bootstrap;

    ResultForwarder(Bootstrap bootstrap, ApiClient client, long id, ExitTask token)
    {
        this.bootstrap = bootstrap;
        this.client = client;
        this.id = id;
        this.token = token;
    }

    /**
     * The host receives both the captured epoch and the token, whose id may have moved since.
     */
    public void forward(ApiClient result) { bootstrap.host.onFetched(client, id, result, token); }

    @Override public void accept(ApiClient result) { forward(result); }
}
