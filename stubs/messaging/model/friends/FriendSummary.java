// Stand-in for the inbox's FriendSummary: one friend of the user
package messaging.model.friends;

public record FriendSummary(int userId, String displayName) {
}
