// Stand-in for the tournament protocol's TournamentStatus: where a tournament stands
package protocol.online;

public enum TournamentStatus {
    REGISTRATION_OPEN, IN_PROGRESS, COMPLETED, CANCELLED;

    public int getCode() {
        return ordinal();
    }
}
