// Stand-in for the game core's xiangqi rules: palace, river, horse legs, cannon screens and facing generals
package BoardGamesCore.GameRecord.Position;

import BoardGamesCore.GameRecord.Move.Move;

import java.util.ArrayList;
import java.util.List;

final class XiangqiRules extends Rules {
    private static final int[][] ORTHOGONAL = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
    private static final int[][] DIAGONAL = {{-1, -1}, {-1, 1}, {1, -1}, {1, 1}};
    private static final PieceKind[] BACK = {PieceKind.Chariot, PieceKind.Horse, PieceKind.Elephant, PieceKind.Advisor,
        PieceKind.General, PieceKind.Advisor, PieceKind.Elephant, PieceKind.Horse, PieceKind.Chariot};

    XiangqiRules() {
        super(9, 10, false);
    }

    @Override
    PieceKind[] pieceKinds() {
        return new PieceKind[] {PieceKind.General, PieceKind.Advisor, PieceKind.Elephant, PieceKind.Horse,
            PieceKind.Chariot, PieceKind.Cannon, PieceKind.Soldier};
    }

    @Override
    int maxPiecesPerSide() {
        return 16;
    }

    @Override
    String squareName(int square) {
        return "" + (char) ('a' + column(square)) + (9 - row(square));
    }

    @Override
    void setUp(Position<?, ?, ?> p) {
        for (int column = 0; column < 9; column++) {
            p.place(square(0, column), Side.BLACK, BACK[column]);
            p.place(square(9, column), Side.WHITE, BACK[column]);
        }
        for (int column : new int[] {1, 7}) {
            p.place(square(2, column), Side.BLACK, PieceKind.Cannon);
            p.place(square(7, column), Side.WHITE, PieceKind.Cannon);
        }
        for (int column = 0; column < 9; column += 2) {
            p.place(square(3, column), Side.BLACK, PieceKind.Soldier);
            p.place(square(6, column), Side.WHITE, PieceKind.Soldier);
        }
        p.toMove = Side.WHITE;
    }

    private static boolean inPalace(Side side, int r, int c) {
        return c >= 3 && c <= 5 && (side == Side.WHITE ? r >= 7 : r <= 2);
    }

    private static boolean ownHalf(Side side, int r) {
        return side == Side.WHITE ? r >= 5 : r <= 4;
    }

    @Override
    boolean isValid(Position<?, ?, ?> p) {
        return p.countPieces(Side.WHITE, PieceKind.General) == 1 && p.countPieces(Side.BLACK, PieceKind.General) == 1
                && !inCheck(p, p.toMove.opposite());
    }

    private int general(Position<?, ?, ?> p, Side side) {
        for (int square = 1; square <= squareCount(); square++) {
            if (p.sides[square] == side && p.kinds[square] == PieceKind.General) {
                return square;
            }
        }
        return 0;
    }

    /** Whether a side's general is attacked, or faces the other general on an open file. */
    boolean inCheck(Position<?, ?, ?> p, Side side) {
        int own = general(p, side);
        int other = general(p, side.opposite());
        if (own == 0) {
            return false;
        }
        if (other != 0 && column(own) == column(other)) {
            boolean open = true;
            int step = row(other) > row(own) ? 1 : -1;
            for (int r = row(own) + step; r != row(other); r += step) {
                if (p.sides[square(r, column(own))] != null) {
                    open = false;
                    break;
                }
            }
            if (open) {
                return true;
            }
        }
        for (Move move : pseudoMoves(p, side.opposite())) {
            if (move.to() == own) {
                return true;
            }
        }
        return false;
    }

    @Override
    int alertSquare(Position<?, ?, ?> p) {
        return inCheck(p, p.toMove) ? general(p, p.toMove) : -1;
    }

    @Override
    List<Move> legalMoves(Position<?, ?, ?> p) {
        List<Move> legal = new ArrayList<>();
        Side us = p.toMove;
        for (Move move : pseudoMoves(p, us)) {
            Position<?, ?, ?> after = p.copy();
            play(after, move);
            if (!inCheck(after, us)) {
                legal.add(move);
            }
        }
        return legal;
    }

    private List<Move> pseudoMoves(Position<?, ?, ?> p, Side us) {
        List<Move> moves = new ArrayList<>();
        for (int from = 1; from <= squareCount(); from++) {
            if (p.sides[from] != us) {
                continue;
            }
            int r = row(from);
            int c = column(from);
            switch (p.kinds[from]) {
                case General -> {
                    for (int[] d : ORTHOGONAL) {
                        if (inPalace(us, r + d[0], c + d[1])) {
                            add(p, us, from, square(r + d[0], c + d[1]), moves);
                        }
                    }
                }
                case Advisor -> {
                    for (int[] d : DIAGONAL) {
                        if (inPalace(us, r + d[0], c + d[1])) {
                            add(p, us, from, square(r + d[0], c + d[1]), moves);
                        }
                    }
                }
                case Elephant -> {
                    for (int[] d : DIAGONAL) {
                        int eye = square(r + d[0], c + d[1]);
                        int to = square(r + 2 * d[0], c + 2 * d[1]);
                        if (eye != 0 && to != 0 && p.sides[eye] == null && ownHalf(us, r + 2 * d[0])) {
                            add(p, us, from, to, moves);
                        }
                    }
                }
                case Horse -> {
                    for (int[] d : ORTHOGONAL) {
                        int leg = square(r + d[0], c + d[1]);
                        if (leg == 0 || p.sides[leg] != null) {
                            continue;
                        }
                        for (int side : new int[] {-1, 1}) {
                            int to = d[0] != 0 ? square(r + 2 * d[0], c + side) : square(r + side, c + 2 * d[1]);
                            add(p, us, from, to, moves);
                        }
                    }
                }
                case Chariot, Cannon -> lines(p, us, from, r, c, p.kinds[from] == PieceKind.Cannon, moves);
                case Soldier -> {
                    int forward = us == Side.WHITE ? -1 : 1;
                    add(p, us, from, square(r + forward, c), moves);
                    if (!ownHalf(us, r)) {
                        add(p, us, from, square(r, c - 1), moves);
                        add(p, us, from, square(r, c + 1), moves);
                    }
                }
                default -> {
                }
            }
        }
        return moves;
    }

    private void lines(Position<?, ?, ?> p, Side us, int from, int r, int c, boolean cannon, List<Move> moves) {
        for (int[] d : ORTHOGONAL) {
            boolean screened = false;
            for (int i = 1; ; i++) {
                int to = square(r + d[0] * i, c + d[1] * i);
                if (to == 0) {
                    break;
                }
                if (!screened) {
                    if (p.sides[to] == null) {
                        add(p, us, from, to, moves);
                        continue;
                    }
                    if (!cannon) {
                        add(p, us, from, to, moves);
                        break;
                    }
                    screened = true;
                } else if (p.sides[to] != null) {
                    add(p, us, from, to, moves);
                    break;
                }
            }
        }
    }

    private static void add(Position<?, ?, ?> p, Side us, int from, int to, List<Move> moves) {
        if (to == 0 || p.sides[to] == us) {
            return;
        }
        int[] taken = p.sides[to] != null ? new int[] {to} : new int[0];
        moves.add(new Move<>(new int[] {from, to}, taken, null, 0, 0));
    }

    @Override
    void play(Position<?, ?, ?> p, Move move) {
        Side us = p.toMove;
        PieceKind kind = p.kinds[move.from()];
        p.clearSquare(move.to());
        p.clearSquare(move.from());
        p.place(move.to(), us, kind);
        p.quietPlies = move.isCapture() ? 0 : p.quietPlies + 1;
        p.toMove = us.opposite();
    }
}
