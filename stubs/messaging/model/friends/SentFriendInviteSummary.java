// Stand-in for the inbox's SentFriendInviteSummary: a friend invite the user sent
package messaging.model.friends;

public record SentFriendInviteSummary(long id, int recipientId, String recipientName) {
}
