package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The clocks of a lobby table, as OnlineLobbyController.getTableFlags reads them: each side's time
 * for the game in milliseconds, the time left to the side that waits (its clock stands), when the
 * side to move runs out of time (milliseconds since the epoch; its clock runs), whether white (x)
 * is to move, whether the local player holds white, and whether the local player is seated.
 *
 * <p>The card reads each side's clock as it stood at the epoch: a standing clock reads its time
 * left, a running one its deadline, so taking the time since then off the running side leaves the
 * time it has now. The lobby cache reads the parts by their positions, a() to f().
 */
public record ClockState(long timeControl, long remainingTime, long moveDeadline, boolean isWhiteTurn,
        boolean isLocalPlayerTurn, boolean isLocalPlayerSeated) {
    public boolean hasClock() {
        return timeControl > 0;
    }

    public long xClockMillis() {
        return isWhiteTurn ? moveDeadline : remainingTime;
    }

    public long oClockMillis() {
        return isWhiteTurn ? remainingTime : moveDeadline;
    }

    public long updatedAtMillis() {
        return 0L;
    }

    public long a() {
        return xClockMillis();
    }

    public long b() {
        return oClockMillis();
    }

    /** The lobby cache takes nothing off before the deadline: the view counts the running clock down to it. */
    public long c() {
        return moveDeadline;
    }

    public boolean d() {
        return isWhiteTurn;
    }

    public boolean e() {
        return isLocalPlayerTurn;
    }

    public boolean f() {
        return isLocalPlayerSeated;
    }
}
