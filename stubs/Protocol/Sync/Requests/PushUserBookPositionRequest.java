// Stand-in for the protocol's PushUserBookPositionRequest: stores user book positions
package Protocol.Sync.Requests;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record PushUserBookPositionRequest(List<Protocol.Sync.UserBookPosition> entries) implements Message {
}
