// Stand-in for the protocol's ChatInfoKind: asks for the chat information of a table's session
package Protocol.Lobby.Requests;

import CommonLibrary.Serialization.ServerMessage;

public record ChatInfoKind(long tableId, long sessionId, int limit) implements ServerMessage {
}
