package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The clocks of one of the user's games in the lobby, as read at the last update: each side's
 * remaining time in milliseconds (negative when the side has no clock), whether the first side is
 * to move, which side the user holds, and whether the game is timed at all.
 */
public record TimeControl(long firstRemaining, long secondRemaining, boolean firstToMove,
        boolean ownsFirst, boolean ownsSecond, boolean timed) {

    /** An untimed game: no clock is shown and nothing ticks. */
    public static final TimeControl a = new TimeControl(-1L, -1L, false, false, false, false);

    public boolean isTimed() {
        return timed;
    }
}
