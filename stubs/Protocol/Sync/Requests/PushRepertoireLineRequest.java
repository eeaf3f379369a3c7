// Stand-in for the protocol's PushRepertoireLineRequest: stores repertoire lines
package Protocol.Sync.Requests;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record PushRepertoireLineRequest(List<Protocol.Sync.RepertoireLine> entries) implements Message {
}
