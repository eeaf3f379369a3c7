// Stand-in for the protocol's RatingHistoryResponse: a player's rating history
package Protocol.Messages.Responses;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record RatingHistoryResponse(List<Protocol.Messages.RatingHistoryEntry> history) implements Message {
    public List<Protocol.Messages.RatingHistoryEntry> getHistory() {
        return history;
    }
}
