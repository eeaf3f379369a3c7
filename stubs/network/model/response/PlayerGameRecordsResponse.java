// Stand-in for the rating service's PlayerGameRecordsResponse: a player's stored games
package network.model.response;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record PlayerGameRecordsResponse(List<network.model.PlayerGameRecord> records) implements Message {
    public List<network.model.PlayerGameRecord> getRecords() {
        return records;
    }
}
