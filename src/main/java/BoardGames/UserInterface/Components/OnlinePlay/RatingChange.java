package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One point of the player's rating history, as the leaderboard's builder turns it into a chart
 * point: {@code rating()} is the point's position along the history and {@code delta()} the
 * rating there.
 */
public record RatingChange(int rating, int delta) {
}
