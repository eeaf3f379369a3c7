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

    public SeatOwnership e() {
        return turn;
    }

    public String f() {
        return clockText;
    }

    public ClockUrgency g() {
        return urgency;
    }

    public TimeControlCategory h() {
        return category;
    }

    public boolean i() {
        return pendingRematch;
    }
}
