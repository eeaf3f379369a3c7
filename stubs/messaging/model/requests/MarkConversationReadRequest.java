// Stand-in for the inbox's MarkConversationReadRequest: marks a conversation read up to a message
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record MarkConversationReadRequest(
        long conversationId,
        long lastMessageId) implements SerializedValue {
}
