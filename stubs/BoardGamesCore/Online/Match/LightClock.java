// Stand-in for the game core's LightClock: the clock of the light (first) side at an online table
package BoardGamesCore.Online.Match;

public final class LightClock {
    private final boolean active;
    private final long remainingMillis;

    public LightClock(boolean active, long remainingMillis) {
        this.active = active;
        this.remainingMillis = remainingMillis;
    }

    /** Whether the game on the table uses this clock now. */
    public boolean isActive() {
        return active;
    }

    /** Whether the side's time has run out. */
    public boolean isFlagged() {
        return remainingMillis <= 0;
    }
}
