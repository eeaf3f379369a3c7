// Stand-in for the table chat's MessageEnvelope: one encrypted chat message at a table, as one member receives it
package inbox.protocol.model;

import java.time.OffsetDateTime;
import java.util.UUID;

public record MessageEnvelope(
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
        byte[] nonce) implements inbox.model.chat.MessageEnvelope {
}
