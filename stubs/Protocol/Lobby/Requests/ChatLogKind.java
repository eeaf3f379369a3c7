// Stand-in for the protocol's ChatLogKind: asks for the chat log of a table's session
package Protocol.Lobby.Requests;

import CommonLibrary.Serialization.ServerMessage;

public record ChatLogKind(long tableId, long sessionId, int limit) implements ServerMessage {
}
