package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/**
 * The urgency of a clock reading, decided in {@link TableListings}.
 */
public final class ClockUrgency {
    /** Plenty of time left. */
    public static final ClockUrgency CALM = new ClockUrgency("CALM");

    /** Time is getting short. */
    public static final ClockUrgency URGENT = new ClockUrgency("URGENT");

    /** Time is nearly out. */
    public static final ClockUrgency CRITICAL = new ClockUrgency("CRITICAL");

    /**
     * Listed in order of rising urgency.
     */
    private static final List<ClockUrgency> VALUES =
            List.of(CALM, URGENT, CRITICAL);

    private final String label;

    /**
     * The constructor is private, so these three are the only instances and can be compared with
     * ==, as TableListings does.
     */
    private ClockUrgency(final String name) {
        label = name;
    }

    /** Every urgency level. */
    static List<ClockUrgency> values() {
        return VALUES;
    }

    @Override
    public String toString() {
        return label;
    }
}
