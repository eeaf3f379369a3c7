// Stand-in for the online lobby's TableType: what kind of searched table it is
package online.lobby;

public enum TableType {
    REAL_TIME, POSTAL, ANALYSIS, UNRATED;

    /** The number that stands for the constant on the wire: its position. */
    public byte code() {
        return (byte) ordinal();
    }
}
