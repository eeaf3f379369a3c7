// Stand-in for the network protocol's TournamentFormat: how a tournament pairs its players
package network.protocol;

public enum TournamentFormat {
    ROUND_ROBIN, SWISS, KNOCKOUT;

    /** The number that stands for the constant on the wire: its position. */
    public byte code() {
        return (byte) ordinal();
    }
}
