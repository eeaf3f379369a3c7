// Stand-in for the protocol's OnlineTableRow: a tournament table of the event lobby
package Protocol.Lobby;

public interface OnlineTableRow extends OnlinePlay.Protocol.SeatRecord {
}
