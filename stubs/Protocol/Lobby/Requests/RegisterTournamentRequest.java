// Stand-in for the protocol's RegisterTournamentRequest: registers the user for a tournament
package Protocol.Lobby.Requests;

import CommonLibrary.Serialization.ServerMessage;

public record RegisterTournamentRequest(long tableId) implements ServerMessage {
}
