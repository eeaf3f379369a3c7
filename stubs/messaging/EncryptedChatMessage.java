// Stand-in for the inbox's EncryptedChatMessage: an encrypted chat message as the inbox sends it
package messaging;

public interface EncryptedChatMessage {
    byte[] ciphertext();

    byte[] nonce();

    String contentAlgorithm();

    byte[] wrappedKey();

    String keyAlgorithm();

    int[] recipientIds();

    byte[][] recipientKeys();
}
