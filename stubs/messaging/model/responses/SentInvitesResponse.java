// Stand-in for the inbox's SentInvitesResponse: the friend invites the user sent
package messaging.model.responses;

import CommonLibrary.Serialization.SerialResponse;
import java.util.List;

public record SentInvitesResponse(
        List<messaging.model.friends.SentFriendInviteSummary> invites) implements SerialResponse {
}
