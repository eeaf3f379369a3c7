// Stand-in for the game core's othello rules: placing a disc that outflanks and turns over the other side's discs
package BoardGamesCore.GameRecord.Position;

import BoardGamesCore.GameRecord.Move.Move;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays othello on an 8x8 board where every cell is a square. setUp places the four centre discs
 * with black to move. legalMoves lists empty squares whose disc would outflank opposing discs, or
 * a lone pass when only the opponent can move. play turns over the move's taken discs.
 */
final class OthelloRules extends Rules {
    private static final int[][] DIRECTIONS = {{-1, -1}, {-1, 0}, {-1, 1}, {0, -1}, {0, 1}, {1, -1}, {1, 0}, {1, 1}};

    OthelloRules() {
        super(8, 8, false);
    }

    @Override
    Side firstSide() {
        return Side.BLACK;
    }

    @Override
    PieceKind[] pieceKinds() {
        return new PieceKind[] {PieceKind.Checker};
    }

    @Override
    int maxPiecesPerSide() {
        return 64;
    }

    @Override
    String squareName(int square) {
        return "" + (char) ('a' + column(square)) + (row(square) + 1);
    }

    @Override
    void setUp(Position<?, ?, ?> p) {
        p.place(square(3, 3), Side.WHITE, PieceKind.Checker);
        p.place(square(4, 4), Side.WHITE, PieceKind.Checker);
        p.place(square(3, 4), Side.BLACK, PieceKind.Checker);
        p.place(square(4, 3), Side.BLACK, PieceKind.Checker);
        p.toMove = Side.BLACK;
    }

    private List<Integer> flips(Position<?, ?, ?> p, int at, Side side) {
        List<Integer> flipped = new ArrayList<>();
        for (int[] d : DIRECTIONS) {
            List<Integer> line = new ArrayList<>();
            for (int i = 1; ; i++) {
                int s = square(row(at) + d[0] * i, column(at) + d[1] * i);
                if (s == 0 || p.sides[s] == null) {
                    break;
                }
                if (p.sides[s] == side) {
                    flipped.addAll(line);
                    break;
                }
                line.add(s);
            }
        }
        return flipped;
    }

    private List<Move> placements(Position<?, ?, ?> p, Side side) {
        List<Move> moves = new ArrayList<>();
        for (int square = 1; square <= squareCount(); square++) {
            if (p.sides[square] != null) {
                continue;
            }
            List<Integer> flipped = flips(p, square, side);
            if (!flipped.isEmpty()) {
                moves.add(new Move<>(new int[] {square}, flipped.stream().mapToInt(Integer::intValue).toArray(), null,
                        0, 0));
            }
        }
        return moves;
    }

    @Override
    List<Move> legalMoves(Position<?, ?, ?> p) {
        List<Move> moves = placements(p, p.toMove);
        if (moves.isEmpty() && !placements(p, p.toMove.opposite()).isEmpty()) {
            // The side to move must pass.
            moves.add(new Move<>(new int[0], new int[0], null, 0, 0));
        }
        return moves;
    }

    @Override
    Side winnerWithoutMoves(Position<?, ?, ?> p) {
        int white = p.pieceCount(Side.WHITE);
        int black = p.pieceCount(Side.BLACK);
        return white > black ? Side.WHITE : black > white ? Side.BLACK : Side.NONE;
    }

    @Override
    void play(Position<?, ?, ?> p, Move move) {
        Side us = p.toMove;
        if (move.path().length > 0) {
            for (int flipped : move.taken()) {
                p.sides[flipped] = us;
            }
            p.place(move.to(), us, PieceKind.Checker);
        }
        p.toMove = us.opposite();
    }
}
