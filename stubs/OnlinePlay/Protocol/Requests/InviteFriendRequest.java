// Stand-in for the online play protocol's InviteFriendRequest: invites one friend to a table
package OnlinePlay.Protocol.Requests;

public record InviteFriendRequest(long tableId, long friendId) implements TableRequest {
}
