// Stand-in for the inbox's ConversationMessagesRequest: one page of a conversation's messages, after a cursor (null for the newest)
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record ConversationMessagesRequest(
        long conversationId,
        Long cursor,
        int limit) implements SerializedValue {
}
