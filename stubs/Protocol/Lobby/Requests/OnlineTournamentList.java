// Stand-in for the protocol's OnlineTournamentList: asks for the online tournaments of a game type
package Protocol.Lobby.Requests;

import CommonLibrary.Serialization.ServerMessage;

public record OnlineTournamentList(byte gameType) implements ServerMessage {
}
