package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Leaderboard size limits.
 */
public final class LeaderboardLimits {
    /**
     * Rows visible at once.
     */
    public static final int VISIBLE_ROWS = 8;

    /**
     * Largest number of rows in one page.
     */
    public static final int MAX_ROWS = 50;

    /**
     * Largest number of rating-history entries.
     */
    public static final int MAX_HISTORY_ENTRIES = 200;

    /**
     * Holds constants only; the private constructor prevents instances.
     */
    private LeaderboardLimits() {
    }
}
