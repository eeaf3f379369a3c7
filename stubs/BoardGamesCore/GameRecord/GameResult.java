// Stand-in for the game core's GameResult: how a game ended (white or black win, draw, or not yet decided)
package BoardGamesCore.GameRecord;

public enum GameResult {
    UNDECIDED,
    WHITE_WINS,
    BLACK_WINS,
    DRAW;

    public boolean isDraw() {
        return this == DRAW;
    }

    public boolean isWhiteWin() {
        return this == WHITE_WINS;
    }

    public boolean isBlackWin() {
        return this == BLACK_WINS;
    }

    /** The first player (white, red in xiangqi) won. */
    public boolean isFirstPlayerWin() {
        return this == WHITE_WINS;
    }

    public boolean isSecondPlayerWin() {
        return this == BLACK_WINS;
    }
}
