// Stand-in for the inbox's EligibleParticipantsRequest: the friends who can join a conversation
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record EligibleParticipantsRequest(long conversationId) implements SerializedValue {
}
