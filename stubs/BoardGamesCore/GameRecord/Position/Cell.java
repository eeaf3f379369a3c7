// Stand-in for the game core's Cell: an occupied board cell as a position lists it
package BoardGamesCore.GameRecord.Position;

public class Cell extends PlacedPiece {
    public Cell(int square, Side side, PieceKind kind) {
        super(square, side, kind);
    }
}
