// Stand-in for the inbox's CancelFriendInviteRequest: withdraws a sent friend invite
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record CancelFriendInviteRequest(long invitationId) implements SerializedValue {
}
