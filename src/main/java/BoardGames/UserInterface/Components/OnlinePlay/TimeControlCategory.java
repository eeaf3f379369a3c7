package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/**
 * The coarse time-control groups of the Tables page, derived from the
 * table type ({@code TableType}) or from a table's name.
 */
public final class TimeControlCategory {
    /** None of the other groups. */
    public static final TimeControlCategory NONE = new TimeControlCategory("NONE");

    /** Real-time games. */
    public static final TimeControlCategory REAL_TIME = new TimeControlCategory("REAL_TIME");

    /** Postal games. */
    public static final TimeControlCategory POSTAL = new TimeControlCategory("POSTAL");

    /** Analysis tables. */
    public static final TimeControlCategory ANALYSIS = new TimeControlCategory("ANALYSIS");

    /** Tournament tables and named tables. */
    public static final TimeControlCategory TOURNAMENT = new TimeControlCategory("TOURNAMENT");

    /**
     * Listed in the same order the constants are declared.
     */
    private static final List<TimeControlCategory> VALUES =
            List.of(NONE, REAL_TIME, POSTAL, ANALYSIS, TOURNAMENT);

    private final String label;

    /**
     * The constructor is private, so the constants are the only instances and == comparison holds.
     */
    private TimeControlCategory(final String name) {
        label = name;
    }

    /** Every category. */
    static List<TimeControlCategory> values() {
        return VALUES;
    }

    @Override
    public String toString() {
        return label;
    }
}
