// Stand-in for the rating service's LeaderboardEntry: one row of a leaderboard (ratings in hundredths)
package network.model;

public record LeaderboardEntry(int userId, int rating, int peak, int games) {
    public int getUserId() {
        return userId;
    }

    public int getRating() {
        return rating;
    }

    public int getPeak() {
        return peak;
    }

    public int getGames() {
        return games;
    }
}
