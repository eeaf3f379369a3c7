// Stand-in for the inbox's SendFriendInviteRequest: invites a user, by name, to be a friend
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record SendFriendInviteRequest(String username) implements SerializedValue {
}
