// Stand-in for the rating service's ApiClient: a service client for rating and tournament requests
package network.client;

import Protocol.Client.ServiceClient;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class ApiClient extends ServiceClient {
    /** A client of the rating service at the host and port that the settings give. */
    public ApiClient(String host, int port) {
        super(host, port);
    }

    /**
     * Sends the request and returns the reply when it is of the type asked for, otherwise null;
     * the handler is then told that this client's call is done.
     */
    public <R> R send(Object request, Class<R> type, Consumer<? super ApiClient> handler) {
        Object reply = send(request);
        handler.accept(this);
        return type.isInstance(reply) ? type.cast(reply) : null;
    }

    /** Sends the request and waits at most the given time for the reply. */
    public <R> R send(Object request, Class<R> type, long wait, TimeUnit unit) {
        Object reply = send(request, wait, unit);
        return type.isInstance(reply) ? type.cast(reply) : null;
    }
}
