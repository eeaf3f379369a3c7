// Stand-in for the table chat's EncodedKey: a key, signature or key-sized value with its algorithm
package inbox.protocol.model;

public record EncodedKey(String algorithm, byte[] key) {
    @Override
    public byte[] key() {
        return key.clone();
    }
}
