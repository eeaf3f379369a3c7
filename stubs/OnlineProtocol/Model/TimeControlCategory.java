// Stand-in for the online protocol's TimeControlCategory: the pace of a game, by its time per player
package OnlineProtocol.Model;

public enum TimeControlCategory implements Protocol.Data.TimeControlCategory {
    BULLET, BLITZ, RAPID, CLASSICAL, CORRESPONDENCE;

    /** The number that stands for the constant on the wire: its position. */
    public byte code() {
        return (byte) ordinal();
    }

    /** The pace that players start with when nothing else is known. */
    public static final TimeControlCategory DEFAULT = BLITZ;

    /** The pace of a game with this many minutes for each player; 0 or less is correspondence. */
    public static TimeControlCategory of(int minutes) {
        if (minutes <= 0) return CORRESPONDENCE;
        if (minutes < 3) return BULLET;
        if (minutes < 10) return BLITZ;
        if (minutes < 60) return RAPID;
        return CLASSICAL;
    }
}
