package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One row of the online-tournament status table: the tournament's id and name, its rated flag,
 * the user's seat and the clock as texts, the clock in seconds, the number of rounds and the
 * number of players.
 */
public record OnlineTournamentView(long id, String name, String ratedText, String seatText, String clockText,
        int clockSeconds, int rounds, int playerCount) {
    /** The time control, the first part of the rules line. */
    public String ruleset() {
        return clockText;
    }

    /** Whether the tournament is rated, the second part of the rules line. */
    public String ruleVariant() {
        return ratedText;
    }

    /** No player limit is kept for an online tournament: 0. */
    public int playerLimit() {
        return 0;
    }

    /** The user's seat as a {@link SeatState} code: occupied when the user has a seat, else empty. */
    public int seatState() {
        return (seatText == null || seatText.isBlank() ? SeatState.EMPTY : SeatState.OCCUPIED).code();
    }

    /** The user's seat, the card's second line. */
    public String details() {
        return seatText;
    }
}
