// Stand-in for the game core's Side: the two sides of a board game (and none)
package BoardGamesCore.GameRecord.Position;

public enum Side implements PositionPiece {
    WHITE,
    BLACK,
    NONE;

    public static final Side White = WHITE;
    public static final Side Black = BLACK;
    /** The side that names the first player of a game (white, or red in xiangqi). */
    public static final Side FIRST = WHITE;

    public boolean isWhite() {
        return this == WHITE;
    }

    public boolean isBlack() {
        return this == BLACK;
    }

    public Side opposite() {
        return switch (this) {
            case WHITE -> BLACK;
            case BLACK -> WHITE;
            case NONE -> NONE;
        };
    }
}
