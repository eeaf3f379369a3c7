package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * The totals read for a selected player, which the window's filter settings show: the primary
 * id, the minimum and maximum, the player count, weight and system, whether cancelled games
 * count, the minimum and maximum times, and the first date, year span and second date.
 */
public record PlayerTally(
        int primaryId,
        int minimum,
        int maximum,
        int playerCount,
        int weight,
        int system,
        boolean includeCanceled,
        long minimumTime,
        long maximumTime,
        int firstDate,
        int yearSpan,
        int secondDate) {

    private static final PlayerTally EMPTY = new PlayerTally(0, 0, 0, 0, 0, 0, false, 0L, 0L, 0, 0, 0);

    /** The tally of no player: every value zero. */
    public static PlayerTally empty() {
        return EMPTY;
    }
}
