// Stand-in for the protocol's NameUpdateResponse: renamed repertoire entries
package Protocol.Sync.Responses;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record NameUpdateResponse(List<String> names) implements Message {
    public List<String> getNames() {
        return names;
    }
}
