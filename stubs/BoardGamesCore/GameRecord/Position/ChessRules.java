// Stand-in for the game core's chess rules: moves with check, castling, en passant and promotion
package BoardGamesCore.GameRecord.Position;

import BoardGamesCore.GameRecord.Move.Move;

import java.util.ArrayList;
import java.util.List;

final class ChessRules extends Rules {
    private static final int[][] KNIGHT = {{-2, -1}, {-2, 1}, {-1, -2}, {-1, 2}, {1, -2}, {1, 2}, {2, -1}, {2, 1}};
    private static final int[][] KING = {{-1, -1}, {-1, 0}, {-1, 1}, {0, -1}, {0, 1}, {1, -1}, {1, 0}, {1, 1}};
    private static final int[][] ROOK = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
    private static final int[][] BISHOP = {{-1, -1}, {-1, 1}, {1, -1}, {1, 1}};
    private static final PieceKind[] BACK = {PieceKind.Rook, PieceKind.Knight, PieceKind.Bishop, PieceKind.Queen,
        PieceKind.King, PieceKind.Bishop, PieceKind.Knight, PieceKind.Rook};

    ChessRules() {
        super(8, 8, false);
    }

    @Override
    PieceKind[] pieceKinds() {
        return new PieceKind[] {PieceKind.King, PieceKind.Queen, PieceKind.Rook, PieceKind.Bishop, PieceKind.Knight,
            PieceKind.Pawn};
    }

    @Override
    int maxPiecesPerSide() {
        return 16;
    }

    @Override
    String squareName(int square) {
        return "" + (char) ('a' + column(square)) + (8 - row(square));
    }

    @Override
    void setUp(Position<?, ?, ?> p) {
        for (int column = 0; column < 8; column++) {
            p.place(square(0, column), Side.BLACK, BACK[column]);
            p.place(square(1, column), Side.BLACK, PieceKind.Pawn);
            p.place(square(6, column), Side.WHITE, PieceKind.Pawn);
            p.place(square(7, column), Side.WHITE, BACK[column]);
        }
        p.toMove = Side.WHITE;
        deriveCastling(p);
    }

    /** Castling rights for kings and rooks that stand on their start squares. */
    void deriveCastling(Position<?, ?, ?> p) {
        boolean whiteKing = is(p, square(7, 4), Side.WHITE, PieceKind.King);
        boolean blackKing = is(p, square(0, 4), Side.BLACK, PieceKind.King);
        p.castling[0] = whiteKing && is(p, square(7, 7), Side.WHITE, PieceKind.Rook);
        p.castling[1] = whiteKing && is(p, square(7, 0), Side.WHITE, PieceKind.Rook);
        p.castling[2] = blackKing && is(p, square(0, 7), Side.BLACK, PieceKind.Rook);
        p.castling[3] = blackKing && is(p, square(0, 0), Side.BLACK, PieceKind.Rook);
    }

    private static boolean is(Position<?, ?, ?> p, int square, Side side, PieceKind kind) {
        return p.sides[square] == side && p.kinds[square] == kind;
    }

    @Override
    boolean isValid(Position<?, ?, ?> p) {
        if (p.countPieces(Side.WHITE, PieceKind.King) != 1 || p.countPieces(Side.BLACK, PieceKind.King) != 1) {
            return false;
        }
        for (int column = 0; column < 8; column++) {
            if (p.kinds[square(0, column)] == PieceKind.Pawn || p.kinds[square(7, column)] == PieceKind.Pawn) {
                return false;
            }
        }
        // The side that is not to move may not be in check.
        return !attacked(p, kingSquare(p, p.toMove.opposite()), p.toMove);
    }

    int kingSquare(Position<?, ?, ?> p, Side side) {
        for (int square = 1; square <= 64; square++) {
            if (is(p, square, side, PieceKind.King)) {
                return square;
            }
        }
        return 0;
    }

    /** Whether a square is attacked by a side. */
    boolean attacked(Position<?, ?, ?> p, int target, Side by) {
        if (target == 0) {
            return false;
        }
        int r = row(target);
        int c = column(target);
        int pawnRow = by == Side.WHITE ? r + 1 : r - 1;
        for (int dc : new int[] {-1, 1}) {
            int s = square(pawnRow, c + dc);
            if (s != 0 && is(p, s, by, PieceKind.Pawn)) {
                return true;
            }
        }
        for (int[] d : KNIGHT) {
            int s = square(r + d[0], c + d[1]);
            if (s != 0 && is(p, s, by, PieceKind.Knight)) {
                return true;
            }
        }
        for (int[] d : KING) {
            int s = square(r + d[0], c + d[1]);
            if (s != 0 && is(p, s, by, PieceKind.King)) {
                return true;
            }
        }
        return slides(p, r, c, ROOK, by, PieceKind.Rook) || slides(p, r, c, BISHOP, by, PieceKind.Bishop);
    }

    private boolean slides(Position<?, ?, ?> p, int r, int c, int[][] directions, Side by, PieceKind kind) {
        for (int[] d : directions) {
            for (int i = 1; ; i++) {
                int s = square(r + d[0] * i, c + d[1] * i);
                if (s == 0) {
                    break;
                }
                if (p.sides[s] != null) {
                    if (p.sides[s] == by && (p.kinds[s] == kind || p.kinds[s] == PieceKind.Queen)) {
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
    }

    @Override
    int alertSquare(Position<?, ?, ?> p) {
        int king = kingSquare(p, p.toMove);
        return king != 0 && attacked(p, king, p.toMove.opposite()) ? king : -1;
    }

    @Override
    Side winnerWithoutMoves(Position<?, ?, ?> p) {
        return alertSquare(p) != -1 ? p.toMove.opposite() : Side.NONE;
    }

    @Override
    List<Move> legalMoves(Position<?, ?, ?> p) {
        List<Move> legal = new ArrayList<>();
        Side us = p.toMove;
        for (Move move : pseudoMoves(p)) {
            Position<?, ?, ?> after = p.copy();
            play(after, move);
            if (!attacked(after, kingSquare(after, us), us.opposite())) {
                legal.add(move);
            }
        }
        return legal;
    }

    private List<Move> pseudoMoves(Position<?, ?, ?> p) {
        List<Move> moves = new ArrayList<>();
        Side us = p.toMove;
        for (int from = 1; from <= 64; from++) {
            if (p.sides[from] != us) {
                continue;
            }
            int r = row(from);
            int c = column(from);
            switch (p.kinds[from]) {
                case Pawn -> pawnMoves(p, from, r, c, moves);
                case Knight -> steps(p, from, r, c, KNIGHT, moves);
                case King -> {
                    steps(p, from, r, c, KING, moves);
                    castlingMoves(p, from, moves);
                }
                case Rook -> rays(p, from, r, c, ROOK, moves);
                case Bishop -> rays(p, from, r, c, BISHOP, moves);
                case Queen -> {
                    rays(p, from, r, c, ROOK, moves);
                    rays(p, from, r, c, BISHOP, moves);
                }
                default -> {
                }
            }
        }
        return moves;
    }

    private void add(Position<?, ?, ?> p, int from, int to, List<Move> moves) {
        int[] taken = p.sides[to] != null ? new int[] {to} : new int[0];
        moves.add(new Move<>(new int[] {from, to}, taken, null, 0, 0));
    }

    private void steps(Position<?, ?, ?> p, int from, int r, int c, int[][] directions, List<Move> moves) {
        for (int[] d : directions) {
            int to = square(r + d[0], c + d[1]);
            if (to != 0 && p.sides[to] != p.toMove) {
                add(p, from, to, moves);
            }
        }
    }

    private void rays(Position<?, ?, ?> p, int from, int r, int c, int[][] directions, List<Move> moves) {
        for (int[] d : directions) {
            for (int i = 1; ; i++) {
                int to = square(r + d[0] * i, c + d[1] * i);
                if (to == 0 || p.sides[to] == p.toMove) {
                    break;
                }
                add(p, from, to, moves);
                if (p.sides[to] != null) {
                    break;
                }
            }
        }
    }

    private void pawnMoves(Position<?, ?, ?> p, int from, int r, int c, List<Move> moves) {
        int dir = p.toMove == Side.WHITE ? -1 : 1;
        int startRow = p.toMove == Side.WHITE ? 6 : 1;
        int one = square(r + dir, c);
        if (one != 0 && p.sides[one] == null) {
            pawnTo(from, one, new int[0], moves);
            int two = square(r + 2 * dir, c);
            if (r == startRow && two != 0 && p.sides[two] == null) {
                moves.add(new Move<>(new int[] {from, two}, new int[0], null, 0, 0));
            }
        }
        for (int dc : new int[] {-1, 1}) {
            int to = square(r + dir, c + dc);
            if (to == 0) {
                continue;
            }
            if (p.sides[to] == p.toMove.opposite()) {
                pawnTo(from, to, new int[] {to}, moves);
            } else if (to == p.enPassant && p.sides[to] == null) {
                moves.add(new Move<>(new int[] {from, to}, new int[] {square(r, c + dc)}, null, 0, 0));
            }
        }
    }

    private void pawnTo(int from, int to, int[] taken, List<Move> moves) {
        int toRow = row(to);
        if (toRow == 0 || toRow == 7) {
            for (PieceKind kind : new PieceKind[] {PieceKind.Queen, PieceKind.Rook, PieceKind.Bishop, PieceKind.Knight}) {
                moves.add(new Move<>(new int[] {from, to}, taken, kind, 0, 0));
            }
        } else {
            moves.add(new Move<>(new int[] {from, to}, taken, null, 0, 0));
        }
    }

    private void castlingMoves(Position<?, ?, ?> p, int from, List<Move> moves) {
        Side us = p.toMove;
        int homeRow = us == Side.WHITE ? 7 : 0;
        if (from != square(homeRow, 4) || attacked(p, from, us.opposite())) {
            return;
        }
        int rights = us == Side.WHITE ? 0 : 2;
        if (p.castling[rights] && empty(p, homeRow, 5, 6)
                && !attacked(p, square(homeRow, 5), us.opposite()) && is(p, square(homeRow, 7), us, PieceKind.Rook)) {
            moves.add(new Move<>(new int[] {from, square(homeRow, 6)}, new int[0], null, square(homeRow, 7),
                    square(homeRow, 5)));
        }
        if (p.castling[rights + 1] && empty(p, homeRow, 1, 3)
                && !attacked(p, square(homeRow, 3), us.opposite()) && is(p, square(homeRow, 0), us, PieceKind.Rook)) {
            moves.add(new Move<>(new int[] {from, square(homeRow, 2)}, new int[0], null, square(homeRow, 0),
                    square(homeRow, 3)));
        }
    }

    private boolean empty(Position<?, ?, ?> p, int r, int fromColumn, int toColumn) {
        for (int column = fromColumn; column <= toColumn; column++) {
            if (p.sides[square(r, column)] != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    void play(Position<?, ?, ?> p, Move move) {
        int from = move.from();
        int to = move.to();
        Side us = p.toMove;
        PieceKind kind = p.kinds[from];
        boolean pawnOrCapture = kind == PieceKind.Pawn || move.isCapture();
        for (int taken : move.taken()) {
            p.clearSquare(taken);
        }
        p.clearSquare(from);
        p.place(to, us, move.promotion() != null ? move.promotion() : kind);
        if (move.rookFrom() != 0) {
            p.clearSquare(move.rookFrom());
            p.place(move.rookTo(), us, PieceKind.Rook);
        }
        p.enPassant = kind == PieceKind.Pawn && Math.abs(row(to) - row(from)) == 2
                ? square((row(to) + row(from)) / 2, column(from)) : 0;
        p.quietPlies = pawnOrCapture ? 0 : p.quietPlies + 1;
        // Rights go once a king or rook leaves, or a rook is taken on, its start square.
        int[][] corners = {{7, 7}, {7, 0}, {0, 7}, {0, 0}};
        for (int i = 0; i < 4; i++) {
            int corner = square(corners[i][0], corners[i][1]);
            int kingHome = square(i < 2 ? 7 : 0, 4);
            if (from == corner || to == corner || from == kingHome) {
                p.castling[i] = false;
            }
        }
        p.toMove = us.opposite();
    }
}
