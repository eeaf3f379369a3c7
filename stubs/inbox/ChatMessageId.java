// Stand-in for the table chat's ChatMessageId: what identifies a chat message, bound into its encryption
package inbox;

import java.util.UUID;

public record ChatMessageId(long conversationId, int messageNumber, UUID messageId) {
    /** The bytes that the message's encryption is bound to. */
    public byte[] bytes() {
        return java.nio.ByteBuffer.allocate(28).putLong(conversationId).putInt(messageNumber)
                .putLong(messageId.getMostSignificantBits()).putLong(messageId.getLeastSignificantBits()).array();
    }
}
