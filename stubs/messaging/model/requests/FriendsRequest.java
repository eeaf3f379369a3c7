// Stand-in for the inbox's FriendsRequest: the user's friends
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record FriendsRequest() implements SerializedValue {
}
