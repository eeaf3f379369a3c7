// Stand-in for the network protocol's TimeControlCategory: the pace of a tournament's games
package network.protocol;

public enum TimeControlCategory {
    BULLET, BLITZ, RAPID, CLASSICAL;

    /** The number that stands for the constant on the wire: its position. */
    public byte code() {
        return (byte) ordinal();
    }
}
