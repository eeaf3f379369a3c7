// Stand-in for the inbox's ReceivedInvitesResponse: the friend invites the user received
package messaging.model.responses;

import CommonLibrary.Serialization.SerialResponse;
import java.util.List;

public record ReceivedInvitesResponse(
        List<messaging.model.friends.FriendInviteSummary> invites) implements SerialResponse {
}
