package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One leaderboard row as shown: the player's id, the rank, the player's name, the nationality,
 * rating and status texts, and whether the player is a favourite (shown with a star).
 */
public record LeaderboardRowView(int playerId, int rank, String name, String nationality, String ratingText,
        String statusText, boolean favourite) {

    /** {@link #rank()}, under the name the leaderboard's row skin reads it. */
    public int b() {
        return rank();
    }

    /** {@link #nationality()}, under the name the leaderboard's row skin reads it. */
    public String d() {
        return nationality();
    }

    /** {@link #ratingText()}, under the name the leaderboard's row skin reads it. */
    public String e() {
        return ratingText();
    }

    /** {@link #statusText()}, under the name the leaderboard's row skin reads it. */
    public String f() {
        return statusText();
    }
}
