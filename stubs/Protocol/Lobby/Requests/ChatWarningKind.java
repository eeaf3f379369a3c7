// Stand-in for the protocol's ChatWarningKind: asks for the chat warnings of a game type
package Protocol.Lobby.Requests;

import CommonLibrary.Serialization.ServerMessage;

public record ChatWarningKind(byte gameType, long since, int limit) implements ServerMessage {
}
