// Stand-in for the rating service's RatingsSnapshot: the user's ratings, with the category shown
package network.model.response;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record RatingsSnapshot(byte currentCategoryId, List<network.model.Rating> ratings) implements Message {
    public List<network.model.Rating> getRatings() {
        return ratings;
    }
}
