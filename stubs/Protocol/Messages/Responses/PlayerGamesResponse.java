// Stand-in for the protocol's PlayerGamesResponse: a player's latest games
package Protocol.Messages.Responses;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record PlayerGamesResponse(List<Protocol.Messages.PlayerGame> games) implements Message {
    public List<Protocol.Messages.PlayerGame> getGames() {
        return games;
    }
}
