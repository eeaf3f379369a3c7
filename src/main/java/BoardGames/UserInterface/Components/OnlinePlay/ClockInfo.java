package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The clocks of an online table: each side's remaining milliseconds as last reported (negative
 * without a clock), whether the first (white) side is to move, whether the clock runs, the
 * increment, and when the running clock started counting (negative when not known, and then no
 * time is taken off).
 */
public record ClockInfo(long firstTime, long secondTime, boolean firstSeatRunning, boolean running, long increment,
        long startedAt) {

    /** Clocks as a table record reports them: remaining times with no start mark. */
    public ClockInfo(long firstTime, long secondTime, boolean firstSeatRunning, boolean running, long increment) {
        this(firstTime, secondTime, firstSeatRunning, running, increment, -1L);
    }

    public long getFirstTime() {
        return firstTime;
    }

    public long getSecondTime() {
        return secondTime;
    }

    public boolean isFirstSeatRunning() {
        return firstSeatRunning;
    }

    public boolean isRunning() {
        return running;
    }

    public long getStartedAt() {
        return startedAt;
    }
}
