// Stand-in for the game core's PlacedPiece: a piece on a numbered square, with its side and kind
package BoardGamesCore.GameRecord.Position;

public class PlacedPiece {
    private final int square;
    private final Side side;
    private final PieceKind kind;

    public PlacedPiece(int square, Side side, PieceKind kind) {
        this.square = square;
        this.side = side;
        this.kind = kind;
    }

    public int square() {
        return square;
    }

    public int getSquare() {
        return square;
    }

    public Side side() {
        return side;
    }

    public Side getOwner() {
        return side;
    }

    public PieceKind kind() {
        return kind;
    }

    public PieceKind getKind() {
        return kind;
    }
}
