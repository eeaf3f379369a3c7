// Stand-in for the online client's UnblockRequest: unblocks a player
package Online.Client.Requests;

import CommonLibrary.Serialization.Packet;

public record UnblockRequest(int playerId) implements Packet {
}
