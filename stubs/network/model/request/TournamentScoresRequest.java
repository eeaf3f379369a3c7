// Stand-in for the rating service's TournamentScoresRequest: the scores of a tournament
package network.model.request;

import CommonLibrary.Serialization.Message;

public record TournamentScoresRequest(long tournamentId) implements Message {
}
