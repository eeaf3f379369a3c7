// Stand-in for the inbox's EncodedKey: a key or key-sized value with its algorithm, written as "algorithm:base64"
package inbox.model.chat;

import java.util.Base64;

public record EncodedKey(String algorithm, byte[] key) {
    /** Reads the text form that {@link #toString()} writes. */
    public static EncodedKey parse(String text) {
        int colon = text.indexOf(':');
        if (colon <= 0) throw new IllegalArgumentException("not an encoded key: " + text);
        return new EncodedKey(text.substring(0, colon), Base64.getDecoder().decode(text.substring(colon + 1)));
    }

    @Override
    public byte[] key() {
        return key.clone();
    }

    @Override
    public String toString() {
        return algorithm + ":" + Base64.getEncoder().encodeToString(key);
    }
}
