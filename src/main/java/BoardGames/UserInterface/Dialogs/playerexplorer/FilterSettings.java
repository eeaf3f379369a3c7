package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * The filter values a window model shows, taken from the selected player's {@link PlayerTally}.
 */
public record FilterSettings(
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
}
