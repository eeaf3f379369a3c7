// Stand-in for the rating service's RatingsResponse: the leaderboard, the user's history and ratings together
package network.model.response;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record RatingsResponse(
        List<network.model.LeaderboardEntry> leaderboard,
        List<network.model.HistoryEntry> history,
        byte currentCategoryId,
        List<network.model.Rating> ratings) implements Message {
    public List<network.model.LeaderboardEntry> getLeaderboard() {
        return leaderboard;
    }

    public List<network.model.HistoryEntry> getHistory() {
        return history;
    }

    public byte getCurrentCategoryId() {
        return currentCategoryId;
    }

    public List<network.model.Rating> getRatings() {
        return ratings;
    }
}
