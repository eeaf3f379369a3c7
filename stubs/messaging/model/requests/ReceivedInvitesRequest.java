// Stand-in for the inbox's ReceivedInvitesRequest: the friend invites the user received
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record ReceivedInvitesRequest() implements SerializedValue {
}
