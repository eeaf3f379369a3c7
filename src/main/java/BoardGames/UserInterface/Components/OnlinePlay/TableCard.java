package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * A lobby table as a card: its id and title, the spectators' badge, the meta line, whose turn it
 * is, the clocks' text (or the last move's time) with its urgency, the pace, and whether a rematch
 * is pending. The lobby reads the parts by their positions, a() to i().
 */
public record TableCard(long tableId, String title, String spectators, String meta, SeatOwnership turn,
        String clockText, ClockUrgency urgency, TimeControlCategory category, boolean pendingRematch) {
    public long a() {
        return tableId;
    }

    public String b() {
        return title;
    }

    public String c() {
        return spectators;
    }

    public String d() {
        return meta;
    }

    /** The card's state, read from its turn: a finished table is concluded, a waiting one waiting, any other live. */
    public TableState e() {
        return turn == SeatOwnership.FINISHED ? TableState.CONCLUDED
                : turn == SeatOwnership.WAITING ? TableState.WAITING : TableState.LIVE;
    }

    public String f() {
        return clockText;
    }

    public TimeControlCategory g() {
        return category;
    }

    public SeatOwnership h() {
        return turn;
    }

    public boolean i() {
        return pendingRematch;
    }
}
