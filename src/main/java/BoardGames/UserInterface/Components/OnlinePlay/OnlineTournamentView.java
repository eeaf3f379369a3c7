package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One row of the online-tournament status table: the tournament's id and name, its rated flag,
 * the user's seat and the clock as texts, the clock in seconds, the number of rounds and the
 * number of players.
 */
public record OnlineTournamentView(long id, String name, String ratedText, String seatText, String clockText,
        int clockSeconds, int rounds, int playerCount) {
}
