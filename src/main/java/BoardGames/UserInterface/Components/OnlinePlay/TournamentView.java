package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One row of the downloadable-tournament table: the tournament's id, name and description, the
 * player count, rated flag and time control as texts, and whether it is rated.
 */
public record TournamentView(long id, String name, String description, String playersText, String ratedText,
        boolean rated, String timeText) {
    /** The time control, the rules line of the card. */
    public String ruleset() {
        return timeText;
    }

    /** No rule variant is kept for a downloadable tournament: empty. */
    public String ruleVariant() {
        return "";
    }

    /** Whether the tournament is rated. */
    public String options() {
        return ratedText;
    }

    /** The number of players. */
    public String visitors() {
        return playersText;
    }

    /** The tournament's description. */
    public String summary() {
        return description;
    }
}
