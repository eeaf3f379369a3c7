// Stand-in for the online model's GameResult: the players and outcome of a finished game (winner 0 for a draw)
package online.model;

public record GameResult(int firstPlayerId, int secondPlayerId, int endReasonCode, int winnerId) {
    public int getFirstPlayerId() {
        return firstPlayerId;
    }

    public int getSecondPlayerId() {
        return secondPlayerId;
    }

    public int getEndReasonCode() {
        return endReasonCode;
    }

    public int getWinnerId() {
        return winnerId;
    }
}
