// Stand-in for the application framework's ServiceClient: sends requests to a service and gives back its answer
package ApplicationFramework;

import java.util.Objects;
import java.util.function.Function;

/** The transport (a loopback connection to the service, say) carries each request and brings the answer. */
public class ServiceClient {
    private final Function<Object, Object> transport;

    public ServiceClient(Function<Object, Object> transport) {
        this.transport = Objects.requireNonNull(transport, "transport");
    }

    /** The service's answer to the request; {@code null} when it gave none. */
    public Object send(Object request) {
        return transport.apply(Objects.requireNonNull(request, "request"));
    }
}
