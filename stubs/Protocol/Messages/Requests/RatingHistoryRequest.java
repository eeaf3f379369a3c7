// Stand-in for the protocol's RatingHistoryRequest: a player's rating history in a category and season, from an offset
package Protocol.Messages.Requests;

import CommonLibrary.Serialization.Message;

public record RatingHistoryRequest(
        int userId,
        byte gameTypeId,
        byte categoryId,
        int seasonId,
        int offset) implements Message {
}
