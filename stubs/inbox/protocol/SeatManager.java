// Stand-in for the table chat's SeatManager: the user at the table, by the player id that the user's messages carry
package inbox.protocol;

public record SeatManager(int currentSeat) {
}
