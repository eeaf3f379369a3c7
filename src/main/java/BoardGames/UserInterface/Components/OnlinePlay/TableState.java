package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/**
 * The state shown on a table row.
 */
public final class TableState {
    /** The game is being played. */
    public static final TableState LIVE = new TableState("LIVE");

    /** The table is waiting to start. */
    public static final TableState WAITING = new TableState("WAITING");

    /** The game is over. */
    public static final TableState CONCLUDED = new TableState("CONCLUDED");

    /**
     * Listed in declaration order.
     */
    private static final List<TableState> VALUES =
            List.of(LIVE, WAITING, CONCLUDED);

    private final String label;

    /**
     * The constructor is private, so the constants are the only instances and == comparison holds.
     */
    private TableState(final String name) {
        label = name;
    }

    /** Every state. */
    static List<TableState> values() {
        return VALUES;
    }

    @Override
    public String toString() {
        return label;
    }
}
