// Stand-in for the inbox's ConversationSummary: one conversation in the overview (directFriendId is null for a group)
package messaging.model.chat;

import java.time.OffsetDateTime;

public record ConversationSummary(
        long id,
        String title,
        Integer directFriendId,
        int unreadCount,
        OffsetDateTime updatedAt,
        Long restrictedMessageId) {
}
