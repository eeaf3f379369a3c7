package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One row of the downloadable-tournament table: the tournament's id, name and description, the
 * player count, rated flag and time control as texts, and whether it is rated.
 */
public record TournamentView(long id, String name, String description, String playersText, String ratedText,
        boolean rated, String timeText) {
}
