// Stand-in for the table chat's EncryptedMessage: a chat message encrypted once, with its key wrapped for each recipient
package inbox;

import inbox.protocol.model.EncodedKey;
import messaging.EncryptedChatMessage;

/** Made by {@link InboxCrypto#encryptMessage}; see there for what each part holds. */
public class EncryptedMessage implements EncryptedChatMessage {
    private final String contentAlgorithm;
    private final String keyAlgorithm;
    private final byte[] ciphertext;
    private final byte[] nonce;
    private final EncodedKey classicalSignature;
    private final byte[] pqSignature;
    private final EncodedKey kemCiphertext;
    private final int[] recipientIds;
    private final byte[][] wrappedKeys;

    public EncryptedMessage(String contentAlgorithm, String keyAlgorithm, byte[] ciphertext, byte[] nonce,
            EncodedKey classicalSignature, byte[] pqSignature, EncodedKey kemCiphertext, int[] recipientIds,
            byte[][] wrappedKeys) {
        this.contentAlgorithm = contentAlgorithm;
        this.keyAlgorithm = keyAlgorithm;
        this.ciphertext = ciphertext;
        this.nonce = nonce;
        this.classicalSignature = classicalSignature;
        this.pqSignature = pqSignature;
        this.kemCiphertext = kemCiphertext;
        this.recipientIds = recipientIds;
        this.wrappedKeys = wrappedKeys;
    }

    @Override
    public String contentAlgorithm() {
        return contentAlgorithm;
    }

    @Override
    public String keyAlgorithm() {
        return keyAlgorithm;
    }

    @Override
    public byte[] ciphertext() {
        return ciphertext;
    }

    @Override
    public byte[] nonce() {
        return nonce;
    }

    public EncodedKey classicalSignature() {
        return classicalSignature;
    }

    public byte[] pqSignature() {
        return pqSignature;
    }

    public EncodedKey kemCiphertext() {
        return kemCiphertext;
    }

    @Override
    public int[] recipientIds() {
        return recipientIds;
    }

    public byte[][] wrappedKeys() {
        return wrappedKeys;
    }

    /** The inbox's name for the key check value. */
    @Override
    public byte[] wrappedKey() {
        return kemCiphertext.key();
    }

    /** The inbox's name for the keys wrapped for each recipient. */
    @Override
    public byte[][] recipientKeys() {
        return wrappedKeys;
    }
}
