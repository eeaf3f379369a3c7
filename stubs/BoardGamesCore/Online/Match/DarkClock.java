// Stand-in for the game core's DarkClock: the clock of the dark (second) side at an online table
package BoardGamesCore.Online.Match;

public final class DarkClock {
    private final boolean active;
    private final boolean running;

    public DarkClock(boolean active, boolean running) {
        this.active = active;
        this.running = running;
    }

    /** Whether the game on the table uses this clock now. */
    public boolean isActive() {
        return active;
    }

    /** Whether the clock is counting down: the dark side is to move. */
    public boolean isRunning() {
        return running;
    }
}
