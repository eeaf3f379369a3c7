// Stand-in for the protocol's ChatNoticeKind: asks for the chat notices of a game type
package Protocol.Lobby.Requests;

import CommonLibrary.Serialization.ServerMessage;

public record ChatNoticeKind(byte gameType) implements ServerMessage {
}
