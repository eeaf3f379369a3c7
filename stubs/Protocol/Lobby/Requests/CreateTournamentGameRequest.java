// Stand-in for the protocol's CreateTournamentGameRequest: adds a game against a computer player to a tournament
package Protocol.Lobby.Requests;

import CommonLibrary.Serialization.ServerMessage;

public record CreateTournamentGameRequest(
        long gameId,
        int defaultTime,
        String aiName,
        String gameName) implements ServerMessage {
}
