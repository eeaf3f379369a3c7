// Stand-in for the account service's UserCredential: the user name and access token that sign a user in
package auth.credentials;

import CommonLibrary.Serialization.Message;

/** A password sign-in also hands the user's chat keys (signing and decryption); null where none were given. */
public record UserCredential(String userName, String token, byte[] signingKey, byte[] decryptionKey) implements Message {
    public UserCredential(String userName, String token) {
        this(userName, token, null, null);
    }
}
