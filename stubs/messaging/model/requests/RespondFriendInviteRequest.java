// Stand-in for the inbox's RespondFriendInviteRequest: accepts or declines a friend invite
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record RespondFriendInviteRequest(long invitationId, boolean accepted) implements SerializedValue {
}
