// Stand-in for the tournament protocol's SeatRecord: one tournament the user takes part in
package protocol.tournament;

public record SeatRecord(long id, String name) implements Protocol.Lobby.OnlineTableRow {
    /** The tournament's table is the tournament itself. */
    @Override
    public long getTableId() {
        return id;
    }
}
