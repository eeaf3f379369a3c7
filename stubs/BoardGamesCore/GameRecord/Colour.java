// Stand-in for the game core's Colour: a side, or the result of a game (white/black win, drawn, none)
package BoardGamesCore.GameRecord;

import BoardGamesCore.GameRecord.Position.Side;

public enum Colour {
    NONE(0),
    WHITE(1),
    BLACK(2),
    DRAWN(3);

    public static final Colour FIRST = WHITE;
    public static final Colour SECOND = BLACK;
    public static final Colour DEFAULT = NONE;

    private final int code;

    Colour(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static Colour of(Side side) {
        return side == Side.WHITE ? WHITE : side == Side.BLACK ? BLACK : NONE;
    }

    public boolean isWhite() {
        return this == WHITE;
    }

    public boolean isBlack() {
        return this == BLACK;
    }

    public boolean isWhiteWin() {
        return this == WHITE;
    }

    public boolean isBlackWin() {
        return this == BLACK;
    }

    public boolean isDraw() {
        return this == DRAWN;
    }

    public boolean isDrawn() {
        return isDraw();
    }

    public boolean isNone() {
        return this == NONE;
    }

    public boolean isUnknown() {
        return this == NONE;
    }

    public boolean isWinFor(Side side) {
        return (this == WHITE && side == Side.WHITE) || (this == BLACK && side == Side.BLACK);
    }

    public boolean isLossFor(Side side) {
        return (this == WHITE && side == Side.BLACK) || (this == BLACK && side == Side.WHITE);
    }
}
