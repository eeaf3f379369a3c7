package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * A lobby table as a list row: its id, the players, its name line (pace and table name or type),
 * the state's label and the state, the options line, the pace, and whether a friend plays there
 * (which highlights the row).
 */
public record TableRow(long tableId, String players, String name, String stateLabel, TableState state,
        String details, TimeControlCategory category, boolean highlighted) {
    public long getTableId() {
        return tableId;
    }

    public String getPlayers() {
        return players;
    }

    public String getName() {
        return name;
    }

    /** The game's title line: the table's state. */
    public String getGameTitle() {
        return stateLabel;
    }

    public String getDetails() {
        return details;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    // The lobby's short names: a() to h() in the order the lobby snapshot reads them.
    public long a() {
        return tableId;
    }

    public String b() {
        return players;
    }

    public String c() {
        return name;
    }

    public String d() {
        return stateLabel;
    }

    public TableState e() {
        return state;
    }

    public String f() {
        return details;
    }

    /** A table row shows no clock, so it is never urgent. */
    public ClockUrgency g() {
        return ClockUrgency.CALM;
    }

    public boolean h() {
        return highlighted;
    }
}
