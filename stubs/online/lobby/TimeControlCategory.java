// Stand-in for the online lobby's TimeControlCategory: the pace of a searched table
package online.lobby;

public enum TimeControlCategory {
    VERY_SHORT, SHORT, MEDIUM, LONG, VERY_LONG;

    /** The number that stands for the constant on the wire: its position. */
    public byte code() {
        return (byte) ordinal();
    }
}
