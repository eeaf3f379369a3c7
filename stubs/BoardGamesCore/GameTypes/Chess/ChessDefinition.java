// Stand-in for the game core's ChessDefinition: the chess board, whose squares are named a1 to h8
package BoardGamesCore.GameTypes.Chess;

import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.GameDefinition;

public class ChessDefinition extends GameDefinition<Object, Object, Object> {
    public ChessDefinition() {
        super("chess", 8, 8, false, Side.WHITE, new PieceKind[] {PieceKind.King, PieceKind.Queen, PieceKind.Rook,
            PieceKind.Bishop, PieceKind.Knight, PieceKind.Pawn}, 16);
    }

    /** Number of the square with the given name (like "e4"), or 0 when the name is not a square. */
    public int getSquareIndex(String name) {
        if (name == null || name.length() != 2) {
            return 0;
        }
        int column = name.charAt(0) - 'a';
        int rank = name.charAt(1) - '0';
        return squareAt(8 - rank, column);
    }
}
