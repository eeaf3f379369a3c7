// Stand-in for the protocol's PlayerRatingsRequest: a player's ratings
package Protocol.Messages.Requests;

import CommonLibrary.Serialization.Message;

public record PlayerRatingsRequest(int userId, byte gameTypeId) implements Message {
}
