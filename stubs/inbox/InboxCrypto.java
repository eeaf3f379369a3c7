// Stand-in for the table chat's InboxCrypto: chat encryption with the JDK's X25519, AES-GCM, SHA-256 and HMAC
package inbox;

import inbox.protocol.model.EncodedKey;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.XECPublicKey;
import java.security.spec.NamedParameterSpec;
import java.security.spec.XECPrivateKeySpec;
import java.security.spec.XECPublicKeySpec;
import java.util.Arrays;

/**
 * A user's chat key pair is an X25519 pair: the private key is 32 raw bytes, the public key the
 * 32-byte u-coordinate. {@link #encrypt(byte[], byte[])} seals bytes for a public key: an
 * ephemeral X25519 pair is made, the shared secret, the ephemeral and the recipient's public keys
 * are hashed with SHA-256 into an AES key, and the result is the ephemeral public key, a 12-byte
 * nonce and the AES-GCM ciphertext. A chat message is padded to 112 bytes and encrypted with
 * AES-GCM under a fresh message key, bound to its {@link ChatMessageId}; the message key is sealed
 * for each recipient, and the sender's signing key gives HMAC-SHA256 and HMAC-SHA3-256 tags.
 */
public final class InboxCrypto {
    public static final String CONTENT_CIPHER = "AES/GCM/NoPadding";
    public static final String KEY_CIPHER = "X25519";
    public static final String PRIMARY_SCHEME = CONTENT_CIPHER;
    public static final String SECONDARY_SCHEME = KEY_CIPHER;

    private static final int KEY_LENGTH = 32;
    private static final int NONCE_LENGTH = 12;
    private static final int TAG_BITS = 128;
    private static final int PADDED_LENGTH = 112;
    private static final SecureRandom RANDOM = new SecureRandom();

    private InboxCrypto() {
    }

    /** Seals the data so that only the holder of the public key's private key can open it. */
    public static byte[] encrypt(byte[] data, byte[] publicKey) {
        try {
            KeyPair ephemeral = KeyPairGenerator.getInstance(KEY_CIPHER).generateKeyPair();
            byte[] ephemeralPublic = raw((XECPublicKey) ephemeral.getPublic());
            byte[] secret = agree(ephemeral.getPrivate(), publicKey);
            byte[] nonce = random(NONCE_LENGTH);
            byte[] sealed = aes(Cipher.ENCRYPT_MODE, kek(secret, ephemeralPublic, publicKey), nonce, data, null);
            return concat(ephemeralPublic, nonce, sealed);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("cannot seal for this public key", e);
        }
    }

    /** Opens what {@link #encrypt(byte[], byte[])} sealed for this private key's public key. */
    public static byte[] decrypt(byte[] sealed, byte[] privateKey) {
        if (sealed.length < KEY_LENGTH + NONCE_LENGTH + TAG_BITS / 8) {
            throw new IllegalArgumentException("sealed data too short");
        }
        try {
            byte[] ephemeralPublic = Arrays.copyOfRange(sealed, 0, KEY_LENGTH);
            byte[] nonce = Arrays.copyOfRange(sealed, KEY_LENGTH, KEY_LENGTH + NONCE_LENGTH);
            byte[] body = Arrays.copyOfRange(sealed, KEY_LENGTH + NONCE_LENGTH, sealed.length);
            PrivateKey key = privateKey(privateKey);
            byte[] secret = agree(key, ephemeralPublic);
            byte[] ownPublic = publicKeyOf(key);
            return aes(Cipher.DECRYPT_MODE, kek(secret, ephemeralPublic, ownPublic), nonce, body, null);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("cannot open the sealed data with this key", e);
        }
    }

    /** {@link #encryptMessage} under the names that the table chat uses for the two ciphers. */
    public static EncryptedMessage encrypt(String body, String primaryScheme, String secondaryScheme, byte[] signingKey,
            ChatMessageId id, int[] recipientIds, byte[][] recipientPublicKeys) {
        return encryptMessage(body, primaryScheme, secondaryScheme, signingKey, id, recipientIds, recipientPublicKeys);
    }

    /**
     * Encrypts the message once and seals its key for each recipient, in the order given. The
     * key-check value (the message key's SHA-256) stands in the kemCiphertext part.
     */
    public static EncryptedMessage encryptMessage(String body, String contentCipher, String keyCipher,
            byte[] signingKey, ChatMessageId id, int[] recipientIds, byte[][] recipientPublicKeys) {
        if (!CONTENT_CIPHER.equals(contentCipher) || !KEY_CIPHER.equals(keyCipher)) {
            throw new IllegalArgumentException("unsupported ciphers " + contentCipher + ", " + keyCipher);
        }
        if (recipientIds.length != recipientPublicKeys.length) {
            throw new IllegalArgumentException("one public key a recipient");
        }
        try {
            byte[] messageKey = random(KEY_LENGTH);
            byte[] nonce = random(NONCE_LENGTH);
            byte[] ciphertext = aes(Cipher.ENCRYPT_MODE, messageKey, nonce, pad(body), id.bytes());
            byte[][] wrapped = new byte[recipientPublicKeys.length][];
            for (int i = 0; i < wrapped.length; i++) wrapped[i] = encrypt(messageKey, recipientPublicKeys[i]);
            byte[] signed = concat(id.bytes(), nonce, ciphertext);
            EncodedKey classical = new EncodedKey("HmacSHA256", mac("HmacSHA256", signingKey, signed));
            byte[] pq = mac("HmacSHA3-256", signingKey, signed);
            EncodedKey check = new EncodedKey("SHA-256", MessageDigest.getInstance("SHA-256").digest(messageKey));
            Arrays.fill(messageKey, (byte) 0);
            return new EncryptedMessage(contentCipher, keyCipher, ciphertext, nonce, classical, pq, check,
                    recipientIds.clone(), wrapped);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("chat encryption failed", e);
        }
    }

    /**
     * Reads one received message: the recipient's sealed message key comes as the sender-side key
     * of the envelope, and the envelope's client key must be the recipient's own public key.
     */
    public static String decryptPreview(ChatMessageId id, int senderId, int senderKeyId,
            inbox.model.chat.EncodedKey clientPublicKey, int recipientSlot,
            inbox.model.chat.EncodedKey senderEphemeralKey, byte[] nonce, byte[] body, byte[] privateKey) {
        if (senderId <= 0 || recipientSlot < 0) throw new IllegalArgumentException("no sender or slot");
        try {
            if (!MessageDigest.isEqual(clientPublicKey.key(), publicKeyOf(privateKey(privateKey)))) {
                throw new IllegalArgumentException("message was not sealed for this key (sender key " + senderKeyId + ")");
            }
            byte[] messageKey = decrypt(senderEphemeralKey.key(), privateKey);
            byte[] padded = aes(Cipher.DECRYPT_MODE, messageKey, nonce, body, id.bytes());
            Arrays.fill(messageKey, (byte) 0);
            return unpad(padded);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("cannot read the message", e);
        }
    }

    private static byte[] pad(String text) {
        String cut = text;
        while (cut.getBytes(StandardCharsets.UTF_8).length > PADDED_LENGTH) cut = cut.substring(0, cut.length() - 1);
        return Arrays.copyOf(cut.getBytes(StandardCharsets.UTF_8), PADDED_LENGTH);
    }

    private static String unpad(byte[] padded) {
        int end = padded.length;
        while (end > 0 && padded[end - 1] == 0) end--;
        return new String(padded, 0, end, StandardCharsets.UTF_8);
    }

    private static byte[] aes(int mode, byte[] key, byte[] nonce, byte[] data, byte[] bound)
            throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(CONTENT_CIPHER);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, nonce));
        if (bound != null) cipher.updateAAD(bound);
        return cipher.doFinal(data);
    }

    private static byte[] kek(byte[] secret, byte[] ephemeralPublic, byte[] recipientPublic)
            throws GeneralSecurityException {
        return MessageDigest.getInstance("SHA-256").digest(concat(secret, ephemeralPublic, recipientPublic));
    }

    private static byte[] mac(String algorithm, byte[] key, byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key, algorithm));
        return mac.doFinal(data);
    }

    private static byte[] agree(PrivateKey own, byte[] otherPublic) throws GeneralSecurityException {
        KeyAgreement agreement = KeyAgreement.getInstance(KEY_CIPHER);
        agreement.init(own);
        agreement.doPhase(publicKey(otherPublic), true);
        return agreement.generateSecret();
    }

    /** X25519 of the private key and the base point 9 is the public key. */
    private static byte[] publicKeyOf(PrivateKey key) throws GeneralSecurityException {
        byte[] basePoint = new byte[KEY_LENGTH];
        basePoint[0] = 9;
        return agree(key, basePoint);
    }

    private static PrivateKey privateKey(byte[] raw) throws GeneralSecurityException {
        if (raw.length != KEY_LENGTH) throw new IllegalArgumentException("an X25519 private key has 32 bytes");
        return KeyFactory.getInstance(KEY_CIPHER).generatePrivate(new XECPrivateKeySpec(NamedParameterSpec.X25519, raw));
    }

    private static PublicKey publicKey(byte[] raw) throws GeneralSecurityException {
        if (raw.length != KEY_LENGTH) throw new IllegalArgumentException("an X25519 public key has 32 bytes");
        byte[] bigEndian = new byte[KEY_LENGTH];
        for (int i = 0; i < KEY_LENGTH; i++) bigEndian[i] = raw[KEY_LENGTH - 1 - i];
        bigEndian[0] &= 0x7f;
        return KeyFactory.getInstance(KEY_CIPHER)
                .generatePublic(new XECPublicKeySpec(NamedParameterSpec.X25519, new BigInteger(1, bigEndian)));
    }

    private static byte[] raw(XECPublicKey key) {
        byte[] bigEndian = key.getU().toByteArray();
        byte[] little = new byte[KEY_LENGTH];
        for (int i = 0; i < Math.min(bigEndian.length, KEY_LENGTH); i++) little[i] = bigEndian[bigEndian.length - 1 - i];
        return little;
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) length += part.length;
        byte[] all = new byte[length];
        int at = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, all, at, part.length);
            at += part.length;
        }
        return all;
    }
}
