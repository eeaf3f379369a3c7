package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The clocks of a lobby table: the first (x) and second (o) side's readings in milliseconds
 * (negative for no clock), when they were read, whether x is to move, whether x's clock runs, and
 * whether the table has a clock at all. The lobby cache reads the parts by their positions, a() to f().
 */
public record ClockState(long xClockMillis, long oClockMillis, long updatedAtMillis, boolean xToMove,
        boolean xClockRunning, boolean hasClock) {
    public long a() {
        return xClockMillis;
    }

    public long b() {
        return oClockMillis;
    }

    public long c() {
        return updatedAtMillis;
    }

    public boolean d() {
        return xToMove;
    }

    public boolean e() {
        return xClockRunning;
    }

    public boolean f() {
        return hasClock;
    }
}
