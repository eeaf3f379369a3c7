// Stand-in for the protocol's StartTournamentRequest: starts a tournament
package Protocol.Lobby.Requests;

import CommonLibrary.Serialization.ServerMessage;

public record StartTournamentRequest(long gameId) implements ServerMessage {
}
