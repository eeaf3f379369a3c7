// Stand-in for the protocol's PushRepertoireSrsStateRequest: stores spaced-repetition states
package Protocol.Sync.Requests;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record PushRepertoireSrsStateRequest(
        List<Protocol.Sync.RepertoireSrsState> entries) implements Message {
}
