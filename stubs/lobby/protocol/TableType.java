// Stand-in for the lobby protocol's TableType: what kind of table it is
package lobby.protocol;

public enum TableType {
    LIVE, TIMED, ANALYSIS;
}
