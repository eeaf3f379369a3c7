// Stand-in for the rating service's PlayerGameRecordsRequest: a player's stored games
package network.model.request;

import CommonLibrary.Serialization.Message;

public record PlayerGameRecordsRequest(int userId, byte gameTypeId, int limit) implements Message {
}
