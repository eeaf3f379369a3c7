package BoardGames.UserInterface.OnlinePlay;

import Protocol.Client.ServiceClient;
import network.client.ApiClient;

import java.util.function.Consumer;

/**
 * The result callback of a player fetch: when the client reports its call done, hands the client
 * back to the fetch service's host together with the epoch and the token of the fetch.
 */
final class FetchResponseHandler implements Consumer<ServiceClient>
{
    private final Bootstrap service;
    private final ServiceClient client;
    private final long epoch;
    private final ExitTask token;

    FetchResponseHandler(Bootstrap service, ServiceClient client, long epoch, ExitTask token)
    {
        this.service = service;
        this.client = client;
        this.epoch = epoch;
        this.token = token;
    }

    @Override
    public void accept(ServiceClient result)
    {
        // The host takes rating-service clients only; a call made on another client has nothing
        // to hand back.
        if (client instanceof ApiClient fetchClient && result instanceof ApiClient resultClient)
            service.host.onFetched(fetchClient, epoch, resultClient, token);
    }
}
