// Stand-in for the lobby protocol's TimeControlCategory: the pace of a table
package lobby.protocol;

public enum TimeControlCategory {
    BULLET, BLITZ, RAPID, CLASSICAL;

    /** The pace of a clock, by the expected minutes of a game of 40 moves a player. */
    public static TimeControlCategory of(TimeControl clock) {
        double minutes = clock.minutes() + clock.incrementSeconds() * 40 / 60.0;
        if (minutes < 3) return BULLET;
        if (minutes < 10) return BLITZ;
        if (minutes < 60) return RAPID;
        return CLASSICAL;
    }
}
