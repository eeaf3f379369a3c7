/*
 * Performs chat encryption and decryption with two keys copied in at construction: the first
 * decrypts and the second encrypts. The actual cryptography is delegated to InboxCrypto. The
 * decrypt key backs verifyKey, decryptEnvelope and decryptBytes, and the encrypt key backs
 * encryptChatMessage. Calling close overwrites both copies with zeros, so it should be the last
 * call.
 */
package BoardGames.UserInterface.Dialogs;

import inbox.ChatMessageId;
import inbox.EncryptedMessage;
import inbox.InboxCrypto;
import inbox.model.chat.EncodedKey;
import inbox.model.chat.MessageEnvelope;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;

/** Chat encryption backed by fixed in-memory keys. */
public final class KeyedChatCipher implements ChatCipher {

    /** Digest length in bytes. */
    private static final int digestLength = 32;

    /** Key length in bytes. */
    private static final int keyLength = 32;

    /** Random source for verification nonces. */
    private static final SecureRandom random = new SecureRandom();

    /** Decrypt key. */
    private final byte[] primaryKey;

    /** Key used to encrypt outgoing messages. */
    private final byte[] secondaryKey;

    /**
     * Creates a cipher with copies of the given keys.
     *
     * @param keyAValue decrypt key, or null
     * @param keyBValue encryption key, or null
     */
    public KeyedChatCipher(final byte[] keyAValue,
            final byte[] keyBValue) {
        // Cloning keeps later changes to the caller's arrays out of this object, and it means
        // close wipes only these copies.
        this.primaryKey = keyAValue == null
                ? null : keyAValue.clone();
        this.secondaryKey = keyBValue == null
                ? null : keyBValue.clone();
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasDecryptKey() {
        return primaryKey != null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasBothKeys() {
        return primaryKey != null && secondaryKey != null;
    }

    /** {@inheritDoc} */
    @Override
    public int verifyKey(final byte[] candidate) {
        // 1: match, 2: mismatch, 3: cannot verify
        if (primaryKey == null || candidate == null
                || candidate.length != keyLength) {
            // Returns 3 before any cryptography runs when there is no decrypt key or the candidate
            // is null or not 32 bytes long.
            return 3;
        }

        // Each call seals a fresh random 32-byte value with the candidate and opens it with the
        // decrypt key. The keys pair only if the round trip gives back the same bytes.
        final byte[] clue = new byte[digestLength];
        random.nextBytes(clue);

        byte[] echo = null;
        try {
            final byte[] sealed = InboxCrypto.encrypt(clue,
                    candidate);
            echo = InboxCrypto.decrypt(sealed, primaryKey);
            // MessageDigest.isEqual compares in time that does not depend on where the first
            // differing byte is.
            return MessageDigest.isEqual(clue, echo)
                    ? 1
                    : 2;
        } catch (final Exception error) {
            // Any exception from encrypt or decrypt gives 3, not 2, so a wrong key that makes
            // decryption throw is reported as "cannot verify".
            return 3;
        } finally {
            // The random value and the decrypted copy are zeroed on every return path.
            Arrays.fill(clue, (byte) 0);
            if (echo != null) {
                Arrays.fill(echo, (byte) 0);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public String decryptEnvelope(final long conversationId,
            final MessageEnvelope envelope,
            final String emptyPreview,
            final String unreadablePreview) {
        // The envelope must be non-null; this call is outside the try, so a null envelope throws
        // instead of returning a placeholder.
        final byte[] body = envelope.body();
        // Only bodies of the expected sealed size are decrypted.
        if (body == null
                || body.length != 128
                || primaryKey == null) {
            // For example, a 127-byte body or a missing decrypt key returns emptyPreview without
            // parsing any keys.
            return emptyPreview;
        }

        try {
            // A parse failure of either key falls through to the catch and yields
            // unreadablePreview.
            final EncodedKey clientPublicKey = EncodedKey
                    .parse(envelope.clientPublicKey());
            final EncodedKey senderEphemeralKey = EncodedKey
                    .parse(envelope.senderEphemeralKey());
            final ChatMessageId messageId =
                    new ChatMessageId(conversationId,
                            envelope.messageNumber(),
                            envelope.messageId());
            return InboxCrypto.decryptPreview(messageId,
                    envelope.senderId(),
                    envelope.senderKeyId(), clientPublicKey,
                    envelope.recipientSlot(), senderEphemeralKey,
                    envelope.nonce(), body, primaryKey);
        } catch (final Exception error) {
            return unreadablePreview;
        }
    }

    /** {@inheritDoc} */
    @Override
    public EncryptedMessage encryptChatMessage(
            final long conversationId,
            final int messageNumber,
            final UUID messageId,
            final String body,
            final int[] recipientPlayerIds,
            final byte[][] recipientPublicKeys) {
        // Both keys are required here, but only the encrypt key is passed to the call below.
        if (!hasBothKeys()) {
            throw new IllegalStateException(
                    "Inbox chat encryption keys are unavailable");
        }
        final ChatMessageId id = new ChatMessageId(
                conversationId, messageNumber,
                messageId);
        return InboxCrypto.encryptMessage(body,
                InboxCrypto.CONTENT_CIPHER,
                InboxCrypto.KEY_CIPHER, secondaryKey,
                id, recipientPlayerIds,
                recipientPublicKeys);
    }

    /** {@inheritDoc} */
    @Override
    public byte[] decryptBytes(final byte[] sealedBytes) {
        if (primaryKey == null) {
            throw new IllegalStateException(
                    "Inbox chat decryption key is unavailable");
        }
        // Unlike verifyKey and decryptEnvelope, exceptions from decrypt reach the caller.
        return InboxCrypto.decrypt(sealedBytes, primaryKey);
    }

    /** {@inheritDoc} */
    @Override
    public byte[] combineKeys(final byte[] publicKey,
            final byte[] sealedBytes) {
        // The first argument is encrypted using the second as the key, the same argument order as
        // in verifyKey; neither held key is involved.
        return InboxCrypto.encrypt(publicKey, sealedBytes);
    }

    /** {@inheritDoc} */
    @Override
    public void close() {
        if (primaryKey != null) {
            Arrays.fill(primaryKey, (byte) 0);
        }
        if (secondaryKey != null) {
            Arrays.fill(secondaryKey, (byte) 0);
        }
    }
}
