// Stand-in for the rating service's HistoryPage: the user's rating history
package network.model.response;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record HistoryPage(List<network.model.HistoryEntry> entries) implements Message {
    public List<network.model.HistoryEntry> getEntries() {
        return entries;
    }
}
