// Stand-in for the inbox's FeedbackSummary: one feedback thread in the overview
package messaging.model.feedback;

import java.time.OffsetDateTime;

public record FeedbackSummary(
        long id,
        int authorId,
        int messageCount,
        FeedbackType type,
        String source,
        messaging.model.FeedbackStatus status,
        String title,
        OffsetDateTime createdAt,
        OffsetDateTime updatedAt,
        boolean archived,
        int unreadCount) implements inbox.model.conversation.Conversation {
}
