// Stand-in for the rating service's PlayerDetail: a player's ratings and rating history
package network.model.response;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record PlayerDetail(
        int userId,
        List<network.model.Rating> ratings,
        List<network.model.HistoryEntry> history) implements Message {
}
