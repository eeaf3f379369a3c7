// Stand-in for the net protocol's SeatEntry: one seat of a table
package netcode.protocol;

public record SeatEntry(int seat, int userId) {
}
