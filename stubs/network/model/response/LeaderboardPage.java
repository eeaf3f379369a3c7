// Stand-in for the rating service's LeaderboardPage: one page of a leaderboard
package network.model.response;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record LeaderboardPage(List<network.model.LeaderboardEntry> entries) implements Message {
    public List<network.model.LeaderboardEntry> getEntries() {
        return entries;
    }
}
