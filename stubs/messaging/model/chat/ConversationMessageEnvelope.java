// Stand-in for the inbox's ConversationMessageEnvelope: one stored chat message, as one member receives it
package messaging.model.chat;

import java.time.OffsetDateTime;
import java.util.UUID;

public record ConversationMessageEnvelope(
        long id,
        int senderId,
        OffsetDateTime sentAt,
        byte[] body,
        String clientPublicKey,
        String senderEphemeralKey,
        UUID messageId,
        int messageNumber,
        int senderKeyId,
        int recipientSlot,
        byte[] nonce,
        byte[] encryptedKey) implements inbox.model.chat.MessageEnvelope {
}
