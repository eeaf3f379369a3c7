// Stand-in for the inbox's InboxOverviewRequest: the overview of feedback, friends and conversations, from optional cursors
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record InboxOverviewRequest(
        Long feedbackCursor,
        Long friendCursor,
        Long conversationCursor,
        Long inviteCursor,
        int limit) implements SerializedValue {
}
