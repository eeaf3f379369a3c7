// Stand-in for the inbox's FriendInviteSummary: a friend invite the user received
package messaging.model.friends;

public record FriendInviteSummary(long id, int senderId, String senderName) {
}
