// Stand-in for the inbox's PublicKeyEntry: a user's public chat key
package messaging.model;

public record PublicKeyEntry(int userId, byte[] publicKey) {
}
