// Stand-in for the game core's checkers and draughts rules: diagonal moves, forced and multiple jumps, crowning
package BoardGamesCore.GameRecord.Position;

import BoardGamesCore.GameRecord.Move.Move;

import java.util.ArrayList;
import java.util.List;

final class DraughtsRules extends Rules {
    private static final int[][] DIAGONALS = {{-1, -1}, {-1, 1}, {1, -1}, {1, 1}};
    /** International draughts: men take backwards, kings fly, the longest capture is compulsory. */
    private final boolean international;

    DraughtsRules(int size, boolean international) {
        super(size, size, true);
        this.international = international;
    }

    @Override
    Side firstSide() {
        return international ? Side.WHITE : Side.BLACK;
    }

    @Override
    PieceKind[] pieceKinds() {
        return new PieceKind[] {PieceKind.Checker, PieceKind.Crowned};
    }

    @Override
    int maxPiecesPerSide() {
        return international ? 20 : 12;
    }

    @Override
    void setUp(Position<?, ?, ?> p) {
        int rows = international ? 4 : 3;
        for (int square = 1; square <= squareCount(); square++) {
            int r = row(square);
            if (r < rows) {
                p.place(square, Side.BLACK, PieceKind.Checker);
            } else if (r >= height - rows) {
                p.place(square, Side.WHITE, PieceKind.Checker);
            }
        }
        p.toMove = firstSide();
    }

    /** Row direction in which a side's men move: black down the board, white up. */
    private static int forward(Side side) {
        return side == Side.BLACK ? 1 : -1;
    }

    @Override
    List<Move> legalMoves(Position<?, ?, ?> p) {
        List<Move> captures = new ArrayList<>();
        for (int from = 1; from <= squareCount(); from++) {
            if (p.sides[from] == p.toMove) {
                jumps(p, from, p.kinds[from] == PieceKind.Crowned, new ArrayList<>(List.of(from)), new ArrayList<>(),
                        captures);
            }
        }
        if (!captures.isEmpty()) {
            if (!international) {
                return captures;
            }
            int most = 0;
            for (Move move : captures) {
                most = Math.max(most, move.taken().length);
            }
            List<Move> longest = new ArrayList<>();
            for (Move move : captures) {
                if (move.taken().length == most) {
                    longest.add(move);
                }
            }
            return longest;
        }
        List<Move> moves = new ArrayList<>();
        for (int from = 1; from <= squareCount(); from++) {
            if (p.sides[from] != p.toMove) {
                continue;
            }
            boolean king = p.kinds[from] == PieceKind.Crowned;
            for (int[] d : DIAGONALS) {
                if (!king && d[0] != forward(p.toMove)) {
                    continue;
                }
                for (int i = 1; ; i++) {
                    int to = square(row(from) + d[0] * i, column(from) + d[1] * i);
                    if (to == 0 || p.sides[to] != null) {
                        break;
                    }
                    moves.add(new Move<>(new int[] {from, to}, new int[0], null, 0, 0));
                    if (!king || !international) {
                        break;
                    }
                }
            }
        }
        return moves;
    }

    /** Extends a capture sequence from the last square of path; adds each complete sequence to out. */
    private void jumps(Position<?, ?, ?> p, int start, boolean king, List<Integer> path, List<Integer> taken,
            List<Move> out) {
        int at = path.getLast();
        boolean extended = false;
        for (int[] d : DIAGONALS) {
            if (!king && !international && d[0] != forward(p.toMove)) {
                continue;
            }
            int reach = king && international ? Math.max(width, height) : 1;
            int over = 0;
            int i = 1;
            for (; i <= reach; i++) {
                int s = square(row(at) + d[0] * i, column(at) + d[1] * i);
                if (s == 0) {
                    break;
                }
                if (s != start && p.sides[s] != null) {
                    if (p.sides[s] == p.toMove || taken.contains(s)) {
                        break;
                    }
                    over = s;
                    break;
                }
            }
            if (over == 0) {
                continue;
            }
            for (int j = i + 1; j <= i + reach; j++) {
                int land = square(row(at) + d[0] * j, column(at) + d[1] * j);
                if (land == 0 || (land != start && p.sides[land] != null)) {
                    break;
                }
                extended = true;
                path.add(land);
                taken.add(over);
                boolean crowns = !king && !international && row(land) == (p.toMove == Side.BLACK ? height - 1 : 0);
                if (crowns) {
                    out.add(capture(path, taken));
                } else {
                    jumps(p, start, king, path, taken, out);
                }
                path.removeLast();
                taken.removeLast();
            }
        }
        if (!extended && !taken.isEmpty()) {
            out.add(capture(path, taken));
        }
    }

    private static Move capture(List<Integer> path, List<Integer> taken) {
        int[] squares = path.stream().mapToInt(Integer::intValue).toArray();
        int[] removed = taken.stream().mapToInt(Integer::intValue).toArray();
        return new Move<>(squares, removed, null, 0, 0);
    }

    @Override
    void play(Position<?, ?, ?> p, Move move) {
        Side us = p.toMove;
        PieceKind kind = p.kinds[move.from()];
        for (int taken : move.taken()) {
            p.clearSquare(taken);
        }
        p.clearSquare(move.from());
        int to = move.to();
        boolean farRow = row(to) == (us == Side.BLACK ? height - 1 : 0);
        p.place(to, us, farRow ? PieceKind.Crowned : kind);
        p.quietPlies = kind == PieceKind.Checker || move.isCapture() ? 0 : p.quietPlies + 1;
        p.toMove = us.opposite();
    }
}
