// Stand-in for the game core's GameLengthEstimator: how long a tournament game is likely to take
package BoardGamesCore.Online.Tournaments;

import protocol.online.TimeControl;

public final class GameLengthEstimator {
    /** The number of moves a side is taken to play in a game. */
    static final int MOVES = 40;

    private GameLengthEstimator() {
    }

    /**
     * The expected length in seconds: both sides use their base time and the increment of forty
     * moves; a correspondence game takes its days a move for forty moves. 0 when there is no clock.
     */
    public static long estimate(TimeControl timeControl) {
        if (timeControl == null) return 0;
        if (timeControl.getDaysPerMove() > 0) return (long) timeControl.getDaysPerMove() * MOVES * 86_400L;
        long perSide = timeControl.getBaseTime() * 60L + (long) timeControl.getIncrement() * MOVES;
        return Math.max(0, 2 * perSide);
    }

    /** The seconds as "1d 2h", "2h 5m" or "12m"; the fallback for nothing to show. */
    public static String format(long seconds, String fallback) {
        if (seconds <= 0) return fallback;
        long days = seconds / 86_400;
        long hours = seconds % 86_400 / 3_600;
        long minutes = seconds % 3_600 / 60;
        if (days > 0) return days + "d " + hours + "h";
        if (hours > 0) return hours + "h " + minutes + "m";
        return Math.max(1, minutes) + "m";
    }
}
