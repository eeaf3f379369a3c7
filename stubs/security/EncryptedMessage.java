// Stand-in for the security package's EncryptedMessage: the same encrypted chat message under the name that package gives it
package security;

import inbox.protocol.model.EncodedKey;

public class EncryptedMessage extends inbox.EncryptedMessage {
    public EncryptedMessage(String contentAlgorithm, String keyAlgorithm, byte[] ciphertext, byte[] nonce,
            EncodedKey classicalSignature, byte[] pqSignature, EncodedKey kemCiphertext, int[] recipientIds,
            byte[][] wrappedKeys) {
        super(contentAlgorithm, keyAlgorithm, ciphertext, nonce, classicalSignature, pqSignature, kemCiphertext,
                recipientIds, wrappedKeys);
    }
}
