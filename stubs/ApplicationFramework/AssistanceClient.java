// Stand-in for the application framework's AssistanceClient: delivers messages to the assistance server
package ApplicationFramework;

import CommonLibrary.Serialization.SerializedMessage;

import java.io.UncheckedIOException;
import java.util.Objects;

public class AssistanceClient {
    private final ServiceClient client;

    public AssistanceClient(ServiceClient client) {
        this.client = Objects.requireNonNull(client, "client");
    }

    /** Sends the message; the result says whether a reply came, and holds it. */
    public DeliveryResult send(SerializedMessage message) {
        Object answer;
        try {
            answer = client.send(message);
        } catch (UncheckedIOException failure) {
            return new DeliveryResult(SubmitOutcome.TRANSFER_FAILED, null);
        } catch (IllegalStateException unreachable) {
            return new DeliveryResult(SubmitOutcome.ASSISTANCE_UNAVAILABLE, null);
        }
        if (answer instanceof SerializedMessage reply) {
            return new DeliveryResult(SubmitOutcome.RESPONSE_RECEIVED, reply);
        }
        return new DeliveryResult(SubmitOutcome.REFUSED, null);
    }
}
