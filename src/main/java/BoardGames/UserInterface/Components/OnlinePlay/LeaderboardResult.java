package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The answer to one leaderboard request: the board to show and the status line to show with it,
 * empty when the request went through.
 */
public record LeaderboardResult(LeaderboardState view, String statusText) {
}
