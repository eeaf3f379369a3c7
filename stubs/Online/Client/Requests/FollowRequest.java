// Stand-in for the online client's FollowRequest: follows a player
package Online.Client.Requests;

import CommonLibrary.Serialization.Packet;

public record FollowRequest(int playerId) implements Packet {
}
