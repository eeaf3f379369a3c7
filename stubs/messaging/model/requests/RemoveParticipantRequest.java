// Stand-in for the inbox's RemoveParticipantRequest: removes a member from a group conversation
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record RemoveParticipantRequest(long conversationId, int userId) implements SerializedValue {
}
