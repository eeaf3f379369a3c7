// Stand-in for the inbox's InboxOverviewResponse: the overview of feedback, friends and conversations
package messaging.model.responses;

import CommonLibrary.Serialization.SerialResponse;
import java.util.List;

public record InboxOverviewResponse(
        List<messaging.model.feedback.FeedbackSummary> feedback,
        List<messaging.model.friends.FriendSummary> friends,
        List<messaging.model.chat.ConversationSummary> conversations) implements SerialResponse {
}
