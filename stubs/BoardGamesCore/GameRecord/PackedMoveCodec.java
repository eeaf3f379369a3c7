// Stand-in for the game core's PackedMoveCodec: moves packed in 16 bits (from square, to square, promotion)
package BoardGamesCore.GameRecord;

import BoardGamesCore.GameRecord.Move.IllegalMoveException;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Position;

import java.util.List;

/**
 * Bits 0-6 hold the to square, bits 7-13 the from square, bits 14-15 the promotion (queen, rook,
 * bishop, knight) when the move promotes.
 */
public final class PackedMoveCodec {
    private static final PieceKind[] PROMOTIONS = {PieceKind.Queen, PieceKind.Rook, PieceKind.Bishop, PieceKind.Knight};

    private PackedMoveCodec() {
    }

    /** The move in its packed form, as {@link #decode} reads it. */
    public static short encode(Move move) {
        int promotion = 0;
        for (int i = 0; i < PROMOTIONS.length; i++) {
            if (PROMOTIONS[i] == move.promotion()) {
                promotion = i;
            }
        }
        return (short) (promotion << 14 | (move.from() & 0x7F) << 7 | move.to() & 0x7F);
    }

    /**
     * The legal move of the position that the packed value names.
     *
     * @param gameType the game's type (as the caller holds it); the position carries the rules
     * @param mover the side whose move it is, as the caller holds it
     */
    public static Move decode(int packed, Object gameType, Object mover, Position position) throws IllegalMoveException {
        int to = packed & 0x7F;
        int from = packed >> 7 & 0x7F;
        PieceKind promotion = PROMOTIONS[packed >> 14 & 3];
        List<Move> moves = ((Position<?, ?, ?>) position).getMoves(from, to);
        for (Move move : moves) {
            if (move.promotion() == null || move.promotion() == promotion) {
                return move;
            }
        }
        throw new IllegalMoveException("No legal move " + from + "-" + to + " in " + position);
    }
}
