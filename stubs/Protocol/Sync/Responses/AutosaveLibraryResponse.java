// Stand-in for the protocol's AutosaveLibraryResponse: autosaves, and whether all were sent
package Protocol.Sync.Responses;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record AutosaveLibraryResponse(
        List<Protocol.Sync.AutosaveEntry> entries,
        boolean complete) implements Message {
    public List<Protocol.Sync.AutosaveEntry> getEntries() {
        return entries;
    }

    public boolean isComplete() {
        return complete;
    }
}
