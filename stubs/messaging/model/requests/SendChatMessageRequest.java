// Stand-in for the inbox's SendChatMessageRequest: an encrypted chat message, with its key wrapped for each recipient
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;
import java.util.UUID;

public record SendChatMessageRequest(
        long conversationId,
        UUID clientMessageId,
        byte[] ciphertext,
        byte[] nonce,
        String contentAlgorithm,
        byte[] wrappedKey,
        String keyAlgorithm,
        int[] recipientIds,
        byte[][] recipientKeys) implements SerializedValue {
}
