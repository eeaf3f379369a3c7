package BoardGames.UserInterface.Dialogs;

import inbox.EncryptedMessage;
import inbox.model.chat.MessageEnvelope;

import java.util.UUID;

/** Inbox chat encryption and decryption with held key material. */
public interface ChatCipher extends AutoCloseable {

    /** @return true when a decrypt key is loaded */
    boolean hasDecryptKey();

    /** @return true when both encrypt and decrypt keys are loaded */
    boolean hasBothKeys();

    /**
     * Verifies that the supplied key pairs with the loaded decrypt key.
     *
     * @param candidateKey candidate key
     * @return 1 on a match, 2 on a mismatch, 3 when verification
     *     cannot run
     */
    int verifyKey(byte[] candidateKey);

    /**
     * Decrypts an envelope preview body.
     *
     * @param conversationId conversation id
     * @param envelope encrypted envelope
     * @param emptyPreview text when the body or key is missing or unusable
     * @param unreadablePreview text when decryption fails
     * @return plaintext preview or a placeholder
     */
    String decryptEnvelope(long conversationId, MessageEnvelope envelope, String emptyPreview,
                           String unreadablePreview);

    /**
     * Encrypts a chat body for the given recipients.
     *
     * @param conversationId conversation id
     * @param messageNumber per-conversation sequence
     * @param messageId stable message id
     * @param body plaintext body
     * @param recipientPlayerIds recipient ids
     * @param recipientPublicKeys parallel recipient public keys
     * @return encrypted message
     */
    EncryptedMessage encryptChatMessage(long conversationId, int messageNumber, UUID messageId,
                                        String body, int[] recipientPlayerIds,
                                        byte[][] recipientPublicKeys);

    /**
     * Decrypts raw sealed bytes with the loaded decrypt key.
     *
     * @param sealedPayload sealed bytes
     * @return plaintext
     */
    byte[] decryptBytes(byte[] sealedPayload);

    /**
     * Encrypts the first array with the second as key.
     *
     * @param matchEncryptionPrivate data to encrypt
     * @param closeEncryptionPrivate key
     * @return encrypted bytes
     */
    byte[] combineKeys(byte[] matchEncryptionPrivate, byte[] closeEncryptionPrivate);

    /**
     * Redeclared without a throws clause, so try-with-resources over a ChatCipher needs no catch
     * for Exception.
     */
    @Override
    void close();
}
