// Stand-in for the protocol's PlayerProfile: a player's rating history and recent games
package Protocol.Data.Profiles;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record PlayerProfile(
        List<Protocol.Data.RatingEntry> ratingHistory,
        List<Protocol.Data.GameSummary> recentGames) implements Message {
}
