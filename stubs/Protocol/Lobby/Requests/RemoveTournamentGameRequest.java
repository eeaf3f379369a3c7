// Stand-in for the protocol's RemoveTournamentGameRequest: removes a seat's game from a tournament
package Protocol.Lobby.Requests;

import CommonLibrary.Serialization.ServerMessage;

public record RemoveTournamentGameRequest(long gameId, long seatId) implements ServerMessage {
}
