// Stand-in for the lobby protocol's TimeControl: a table's clock (minutes a player and seconds added a move)
package lobby.protocol;

public record TimeControl(int minutes, int incrementSeconds) {
}
