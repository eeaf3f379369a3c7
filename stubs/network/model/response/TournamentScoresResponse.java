// Stand-in for the rating service's TournamentScoresResponse: the scores of a tournament
package network.model.response;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record TournamentScoresResponse(List<network.model.TournamentScore> scores) implements Message {
    public List<network.model.TournamentScore> getScores() {
        return scores;
    }
}
