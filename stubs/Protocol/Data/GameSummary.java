// Stand-in for the protocol's GameSummary: one finished game of a player (finishedAt in milliseconds since 1970)
package Protocol.Data;

public record GameSummary(
        long tableId,
        int firstPlayerId,
        int secondPlayerId,
        int timeControlCode,
        boolean rated,
        long finishedAt) {
    public boolean isRated() {
        return rated;
    }
}
