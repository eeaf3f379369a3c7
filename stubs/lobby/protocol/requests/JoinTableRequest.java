// Stand-in for the lobby protocol's JoinTableRequest: takes or leaves a seat, ready or not
package lobby.protocol.requests;

import CommonLibrary.Serialization.Message;
import java.util.UUID;

public record JoinTableRequest(long tableId, boolean ready, UUID requestId) implements Message {
}
