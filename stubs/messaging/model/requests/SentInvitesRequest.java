// Stand-in for the inbox's SentInvitesRequest: the friend invites the user sent
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record SentInvitesRequest() implements SerializedValue {
}
