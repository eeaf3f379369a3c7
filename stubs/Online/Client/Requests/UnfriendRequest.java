// Stand-in for the online client's UnfriendRequest: ends a friendship with a player
package Online.Client.Requests;

import CommonLibrary.Serialization.Packet;

public record UnfriendRequest(int playerId) implements Packet {
}
