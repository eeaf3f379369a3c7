// Stand-in for the inbox's AddParticipantRequest: adds a friend to a group conversation
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record AddParticipantRequest(long conversationId, int userId) implements SerializedValue {
}
