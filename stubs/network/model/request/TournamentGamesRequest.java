// Stand-in for the rating service's TournamentGamesRequest: the games of a tournament
package network.model.request;

import CommonLibrary.Serialization.Message;

public record TournamentGamesRequest(long tournamentId) implements Message {
}
