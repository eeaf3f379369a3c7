// Stand-in for the protocol's PlayerGamesRequest: a player's latest games
package Protocol.Messages.Requests;

import CommonLibrary.Serialization.Message;

public record PlayerGamesRequest(int userId, byte gameTypeId, int limit) implements Message {
}
