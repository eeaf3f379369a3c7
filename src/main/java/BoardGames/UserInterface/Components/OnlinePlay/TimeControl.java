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

    /** Whether the owned first clock runs in real time, where the last 30 seconds are urgent. */
    public boolean baseTime() {
        return ownsFirst;
    }

    /** Whether the owned second clock runs by post, where the last day is urgent. */
    public boolean increment() {
        return ownsSecond;
    }
}
