// Stand-in for the protocol's RepertoireSrsStatesResponse: spaced-repetition states
package Protocol.Sync.Responses;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record RepertoireSrsStatesResponse(List<Protocol.Sync.RepertoireSrsState> entries) implements Message {
    public List<Protocol.Sync.RepertoireSrsState> getEntries() {
        return entries;
    }
}
