// Stand-in for the protocol's GameSummary: one finished game of a player (finishedAt in milliseconds since 1970), with how it ended and who won
package Protocol.Data;

/** {@code endReasonCode} and {@code winnerId} are as online.model.GameResult has them (0: not known / no winner). */
public record GameSummary(
        long tableId,
        int firstPlayerId,
        int secondPlayerId,
        int timeControlCode,
        boolean rated,
        long finishedAt,
        int endReasonCode,
        int winnerId) {
    /** A game whose end is not known. */
    public GameSummary(long tableId, int firstPlayerId, int secondPlayerId, int timeControlCode, boolean rated,
            long finishedAt) {
        this(tableId, firstPlayerId, secondPlayerId, timeControlCode, rated, finishedAt, 0, 0);
    }

    public boolean isRated() {
        return rated;
    }
}
