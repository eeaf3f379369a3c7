// Stand-in for the inbox's FriendsResponse: the user's friends
package messaging.model.responses;

import CommonLibrary.Serialization.SerialResponse;
import java.util.List;

public record FriendsResponse(List<messaging.model.friends.FriendSummary> friends) implements SerialResponse {
}
