// Stand-in for the protocol's RatingHistoryEntry: one point of a player's rating history
package Protocol.Messages;

public record RatingHistoryEntry(long recordedAt, int rating) {
}
