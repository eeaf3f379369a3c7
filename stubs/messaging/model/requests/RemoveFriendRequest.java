// Stand-in for the inbox's RemoveFriendRequest: ends a friendship
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record RemoveFriendRequest(int userId) implements SerializedValue {
}
