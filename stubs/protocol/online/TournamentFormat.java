// Stand-in for the tournament protocol's TournamentFormat: how a tournament pairs its players
package protocol.online;

public enum TournamentFormat {
    ROUND_ROBIN, SWISS, KNOCKOUT;

    public int getCode() {
        return ordinal();
    }
}
