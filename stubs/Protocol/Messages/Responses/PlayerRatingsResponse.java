// Stand-in for the protocol's PlayerRatingsResponse: a player's ratings
package Protocol.Messages.Responses;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record PlayerRatingsResponse(List<Protocol.Messages.PlayerRating> ratings) implements Message {
    public List<Protocol.Messages.PlayerRating> getRatings() {
        return ratings;
    }
}
