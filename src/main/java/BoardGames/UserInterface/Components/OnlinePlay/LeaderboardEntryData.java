package BoardGames.UserInterface.Components.OnlinePlay;

/** A rating category as the ratings model lists it: its id and display label. */
public record LeaderboardEntryData(int id, String label) {
}
