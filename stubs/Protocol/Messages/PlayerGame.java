// Stand-in for the protocol's PlayerGame: one game of a player
package Protocol.Messages;

public record PlayerGame(long tableId, int opponentId, int result) {
}
