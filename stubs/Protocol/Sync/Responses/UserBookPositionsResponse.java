// Stand-in for the protocol's UserBookPositionsResponse: the user's book positions
package Protocol.Sync.Responses;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record UserBookPositionsResponse(List<Protocol.Sync.UserBookPosition> entries) implements Message {
    public List<Protocol.Sync.UserBookPosition> getEntries() {
        return entries;
    }
}
