// Stand-in for the inbox's ShareHistoryRequest: hands earlier messages' keys, wrapped for a new member, to the server
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record ShareHistoryRequest(
        long conversationId,
        int targetUserId,
        long[] messageIds,
        byte[][] keys) implements SerializedValue {
}
