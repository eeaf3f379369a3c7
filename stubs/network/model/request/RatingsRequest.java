// Stand-in for the rating service's RatingsRequest: the leaderboard, the user's history and ratings together
package network.model.request;

import CommonLibrary.Serialization.Message;

public record RatingsRequest(
        byte gameType,
        byte categoryId,
        int leaderboardLimit,
        int leaderboardOffset,
        int historyLimit,
        int historyOffset) implements Message {
}
