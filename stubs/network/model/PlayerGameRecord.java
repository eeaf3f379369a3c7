// Stand-in for the rating service's PlayerGameRecord: one stored game of a player
package network.model;

public record PlayerGameRecord(long tableId, byte[] data) {
}
