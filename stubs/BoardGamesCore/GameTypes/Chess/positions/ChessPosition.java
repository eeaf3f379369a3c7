// Stand-in for the game core's ChessPosition: a chess position with its castling rights and en passant square
package BoardGamesCore.GameTypes.Chess.positions;

import BoardGamesCore.GameTypes.GameDefinition;

public class ChessPosition extends BoardGamesCore.GameTypes.Chess.Position.ChessPosition {
    private static final int WHITE_KING_SIDE = 0x80;
    private static final int WHITE_QUEEN_SIDE = 0x100;
    private static final int BLACK_KING_SIDE = 0x200;
    private static final int BLACK_QUEEN_SIDE = 0x400;
    private static final int SQUARE_MASK = 0x7F;

    /** Castling bits (0x80 white king side, 0x100 white queen side, 0x200 and 0x400 black) and the en passant square. */
    public int rights;

    public ChessPosition(GameDefinition<?, ?, ?> definition) {
        super(definition);
    }

    public boolean canWhiteCastleKingSide() {
        return castling[0];
    }

    public boolean canWhiteCastleQueenSide() {
        return castling[1];
    }

    public boolean canBlackCastleKingSide() {
        return castling[2];
    }

    public boolean canBlackCastleQueenSide() {
        return castling[3];
    }

    /** Takes the castling rights and en passant square from rights, keeping only those the pieces allow. */
    @Override
    public void updateDerivedState() {
        int wanted = rights;
        super.updateDerivedState();
        castling[0] &= (wanted & WHITE_KING_SIDE) != 0;
        castling[1] &= (wanted & WHITE_QUEEN_SIDE) != 0;
        castling[2] &= (wanted & BLACK_KING_SIDE) != 0;
        castling[3] &= (wanted & BLACK_QUEEN_SIDE) != 0;
        enPassant = wanted & SQUARE_MASK;
        syncRights();
    }

    @Override
    protected void stateChanged() {
        syncRights();
    }

    private void syncRights() {
        rights = (castling[0] ? WHITE_KING_SIDE : 0) | (castling[1] ? WHITE_QUEEN_SIDE : 0)
                | (castling[2] ? BLACK_KING_SIDE : 0) | (castling[3] ? BLACK_QUEEN_SIDE : 0) | enPassant;
    }
}
