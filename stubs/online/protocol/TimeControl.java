// Stand-in for the online protocol's TimeControl: the pace of a lobby table
package online.protocol;

public enum TimeControl {
    BULLET, BLITZ, RAPID, CLASSICAL, CORRESPONDENCE;

    /** The pace with this id, its position. */
    public static TimeControl from(int id) {
        return values()[id];
    }
}
