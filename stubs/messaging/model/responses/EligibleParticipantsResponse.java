// Stand-in for the inbox's EligibleParticipantsResponse: the friends who can join a conversation
package messaging.model.responses;

import CommonLibrary.Serialization.SerialResponse;

public record EligibleParticipantsResponse(int[] userIds) implements SerialResponse {
}
