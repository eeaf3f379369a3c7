// Stand-in for the inbox's LeaveConversationRequest: the user leaves a conversation
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record LeaveConversationRequest(long conversationId) implements SerializedValue {
}
