// Stand-in for the inbox's ConversationParticipantsRequest: the members of a conversation
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record ConversationParticipantsRequest(long conversationId) implements SerializedValue {
}
