/*
 * Fixed set of five seat-ownership values, built as a class with a private constructor so no
 * further instances can exist. As equals is not overridden, values compare by identity. all()
 * returns them in declaration order in an immutable list, and toString yields each value's label.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

public final class SeatOwnership {

    public static final SeatOwnership MINE = new SeatOwnership("MINE");

    public static final SeatOwnership THEIRS = new SeatOwnership("THEIRS");

    public static final SeatOwnership WAITING = new SeatOwnership("WAITING");

    public static final SeatOwnership FINISHED = new SeatOwnership("FINISHED");

    public static final SeatOwnership NOT_APPLICABLE = new SeatOwnership("NOT_APPLICABLE");

    /**
     * List.of gives an unmodifiable list, so callers of all() cannot change the shared set.
     */
    private static final List<SeatOwnership> ALL = List.of(
            MINE, THEIRS, WAITING, FINISHED, NOT_APPLICABLE);

    private final String label;

    private SeatOwnership(String label) {
        this.label = label;
    }

    static List<SeatOwnership> all() {
        return ALL;
    }

    @Override
    public String toString() {
        return label;
    }
}
