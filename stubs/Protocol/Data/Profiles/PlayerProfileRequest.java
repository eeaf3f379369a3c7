// Stand-in for the protocol's PlayerProfileRequest: one player's rating history and recent games, in one time control category
package Protocol.Data.Profiles;

import CommonLibrary.Serialization.Message;

public record PlayerProfileRequest(int userId, byte categoryId) implements Message {
}
