package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One leaderboard row as the ratings model holds it: the player's id, nationality code, rating and
 * table status code. Names and texts are added when the row is shown.
 */
public record LeaderboardRowData(int playerId, int nationality, int rating, int status) {
}
