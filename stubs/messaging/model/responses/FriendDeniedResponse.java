// Stand-in for the inbox's FriendDeniedResponse: why the server refused a friend request
package messaging.model.responses;

import CommonLibrary.Serialization.SerialResponse;

public enum FriendDeniedResponse implements SerialResponse {
    USER_NOT_FOUND, CANNOT_INVITE_SELF, ALREADY_FRIENDS, INVITE_NOT_FOUND;
}
