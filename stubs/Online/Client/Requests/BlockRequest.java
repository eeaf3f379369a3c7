// Stand-in for the online client's BlockRequest: blocks a player
package Online.Client.Requests;

import CommonLibrary.Serialization.Packet;

public record BlockRequest(int playerId) implements Packet {
}
