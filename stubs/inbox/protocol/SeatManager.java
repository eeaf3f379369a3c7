// Stand-in for the table chat's SeatManager: the seat the user has at the table
package inbox.protocol;

public record SeatManager(int currentSeat) {
}
