// Stand-in for the table chat's SendMessage: an encrypted message to a table's members
package inbox.protocol.requests;

import CommonLibrary.Serialization.Message;
import java.util.UUID;

public record SendMessage(
        long tableId,
        UUID messageId,
        byte[] ciphertext,
        byte[] nonce,
        inbox.protocol.model.EncodedKey classicalSignature,
        byte[] pqSignature,
        inbox.protocol.model.EncodedKey kemCiphertext,
        int[] recipientIds,
        byte[][] wrappedKeys) implements Message {
}
