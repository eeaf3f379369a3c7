// Stand-in for the online protocol's TableType: what kind of lobby table it is
package online.protocol;

public enum TableType {
    REAL_TIME, POSTAL, ANALYSIS, TOURNAMENT;

    /** The lobby's short names for the two kinds of table with clocks. */
    public static final TableType b = REAL_TIME;
    public static final TableType c = POSTAL;
}
