// Stand-in for the application framework's BoardGameAssistance: the assistance (feedback) service as the program reaches it
package ApplicationFramework;

import CommonLibrary.Serialization.Message;

import Protocol.Client.Requests.FeedbackRequest;

import java.io.UncheckedIOException;
import java.util.Objects;

public class BoardGameAssistance {
    private final ServiceClient client;

    public BoardGameAssistance(ServiceClient client) {
        this.client = Objects.requireNonNull(client, "client");
    }

    /**
     * Sends the feedback. A service that cannot be reached gives {@link AssistanceStatus#ASSISTANCE_UNAVAILABLE};
     * an answer that is no message counts as refused.
     */
    public AssistanceResult sendFeedback(FeedbackRequest request) {
        Object answer;
        try {
            answer = client.send(request);
        } catch (UncheckedIOException | IllegalStateException unreachable) {
            return new AssistanceResult(AssistanceStatus.ASSISTANCE_UNAVAILABLE, null);
        }
        if (answer instanceof Message reply) {
            return new AssistanceResult(AssistanceStatus.ANSWERED, reply);
        }
        return new AssistanceResult(AssistanceStatus.REFUSED, null);
    }
}
