// Stand-in for the protocol's RepertoireLinesResponse: repertoire lines
package Protocol.Sync.Responses;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record RepertoireLinesResponse(List<Protocol.Sync.RepertoireLine> entries) implements Message {
    public List<Protocol.Sync.RepertoireLine> getEntries() {
        return entries;
    }
}
