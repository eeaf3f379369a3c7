// Stand-in for the inbox's FeedbackMessageSummary: one message of a feedback thread
package messaging.model.feedback;

import java.time.OffsetDateTime;

public record FeedbackMessageSummary(
        long id,
        FeedbackSenderType senderType,
        String body,
        OffsetDateTime createdAt) {
}
