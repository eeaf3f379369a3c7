// Stand-in for the protocol's TableType: what kind of event table it is
package Protocol.Lobby;

public enum TableType {
    GAME, TOURNAMENT;
}
