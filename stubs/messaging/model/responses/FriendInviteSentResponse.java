// Stand-in for the inbox's FriendInviteSentResponse: the invite that was sent
package messaging.model.responses;

import CommonLibrary.Serialization.SerialResponse;

public record FriendInviteSentResponse(long invitationId) implements SerialResponse {
}
