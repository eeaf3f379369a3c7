// Stand-in for the table chat's RecipientKey: a table member's public chat key
package inbox.protocol;

public record RecipientKey(int userId, byte[] publicKey) {
}
