// Stand-in for the lobby protocol's CancelSeekRequest: withdraws the user's seek
package lobby.protocol.requests;

import CommonLibrary.Serialization.Message;

public record CancelSeekRequest(long tableId) implements Message {
}
