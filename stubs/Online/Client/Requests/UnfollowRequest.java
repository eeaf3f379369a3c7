// Stand-in for the online client's UnfollowRequest: stops following a player
package Online.Client.Requests;

import CommonLibrary.Serialization.Packet;

public record UnfollowRequest(int playerId) implements Packet {
}
