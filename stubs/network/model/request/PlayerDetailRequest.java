// Stand-in for the rating service's PlayerDetailRequest: a player's ratings and history, from an offset
package network.model.request;

import CommonLibrary.Serialization.Message;

public record PlayerDetailRequest(
        int userId,
        byte gameTypeId,
        byte categoryId,
        int offset,
        int limit) implements Message {
}
