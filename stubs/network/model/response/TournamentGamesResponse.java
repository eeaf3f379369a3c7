// Stand-in for the rating service's TournamentGamesResponse: the games of a tournament
package network.model.response;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record TournamentGamesResponse(List<network.model.TournamentGame> games) implements Message {
    public List<network.model.TournamentGame> getGames() {
        return games;
    }
}
