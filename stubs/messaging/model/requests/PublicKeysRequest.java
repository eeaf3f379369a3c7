// Stand-in for the inbox's PublicKeysRequest: the public chat keys of some users
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record PublicKeysRequest(int[] userIds) implements SerializedValue {
}
