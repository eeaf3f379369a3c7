// Stand-in for the inbox's ConversationSummary: one conversation in the overview (directFriendId is null for a group)
package messaging.model.chat;

import java.time.OffsetDateTime;

public record ConversationSummary(
        long id,
        String title,
        Integer directFriendId,
        int unreadCount,
        OffsetDateTime updatedAt,
        Long restrictedMessageId) implements inbox.model.chat.ChatMessage {

    /** The conversation's latest message was sent when it was last updated. */
    @Override
    public OffsetDateTime sentAt() {
        return updatedAt;
    }

}
