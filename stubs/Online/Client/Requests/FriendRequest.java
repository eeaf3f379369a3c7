// Stand-in for the online client's FriendRequest: invites a player to be a friend
package Online.Client.Requests;

import CommonLibrary.Serialization.Packet;

public record FriendRequest(int playerId) implements Packet {
}
