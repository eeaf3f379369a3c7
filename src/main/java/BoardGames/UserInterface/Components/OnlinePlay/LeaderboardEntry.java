package BoardGames.UserInterface.Components.OnlinePlay;

/** One rating category offered in the ratings panel's selector: its category number and label. */
public record LeaderboardEntry(int categoryIndex, String label) {
}
