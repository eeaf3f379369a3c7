// Stand-in for the rating service's LeaderboardPageRequest: one page of a leaderboard
package network.model.request;

import CommonLibrary.Serialization.Message;

public record LeaderboardPageRequest(
        byte gameType,
        byte categoryId,
        int limit,
        int offset) implements Message {
}
