// Stand-in for the online client's RelationshipRequest: asks how the user stands to a player, changing nothing
package Online.Client.Requests;

import CommonLibrary.Serialization.Packet;

public record RelationshipRequest(int playerId) implements Packet {
}
