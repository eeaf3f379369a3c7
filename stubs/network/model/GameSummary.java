// Stand-in for the rating service's GameSummary: one finished game
package network.model;

public record GameSummary(long tableId, int whiteId, int blackId, int result) {
}
