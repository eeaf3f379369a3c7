// Stand-in for the game core's move rules: geometry, start set-up, move generation and play for one game
package BoardGamesCore.GameRecord.Position;

import BoardGamesCore.GameRecord.Move.Move;

import java.util.ArrayList;
import java.util.List;

abstract class Rules {
    final int width;
    final int height;
    /** Game square (1-based) for each cell, 0 where the cell is not played on. */
    final int[] squareOfCell;
    /** Cell for each game square (index 0 unused). */
    final int[] cellOfSquare;

    Rules(int width, int height, boolean darkOnly) {
        this.width = width;
        this.height = height;
        squareOfCell = new int[width * height];
        List<Integer> cells = new ArrayList<>();
        for (int cell = 0; cell < width * height; cell++) {
            int row = cell / width;
            int column = cell % width;
            if (!darkOnly || (row + column) % 2 == 1) {
                cells.add(cell);
                squareOfCell[cell] = cells.size();
            }
        }
        cellOfSquare = new int[cells.size() + 1];
        for (int i = 0; i < cells.size(); i++) {
            cellOfSquare[i + 1] = cells.get(i);
        }
    }

    static Rules forGame(String key) {
        return switch (key) {
            case "checkers" -> new DraughtsRules(8, false);
            case "draughts" -> new DraughtsRules(10, true);
            case "othello" -> new OthelloRules();
            case "xiangqi" -> new XiangqiRules();
            default -> new ChessRules();
        };
    }

    int squareCount() {
        return cellOfSquare.length - 1;
    }

    /** Game square at row and column (row 0 at the top), or 0 when off the board or not played on. */
    int square(int row, int column) {
        if (row < 0 || row >= height || column < 0 || column >= width) {
            return 0;
        }
        return squareOfCell[row * width + column];
    }

    int row(int square) {
        return cellOfSquare[square] / width;
    }

    int column(int square) {
        return cellOfSquare[square] % width;
    }

    /** The side that moves first. */
    Side firstSide() {
        return Side.WHITE;
    }

    abstract PieceKind[] pieceKinds();

    abstract int maxPiecesPerSide();

    abstract void setUp(Position<?, ?, ?> position);

    /** Legal moves of the side to move. */
    abstract List<Move> legalMoves(Position<?, ?, ?> position);

    /** Plays a move that legalMoves produced. */
    abstract void play(Position<?, ?, ?> position, Move move);

    /** Square of the side to move's king in check, or -1. */
    int alertSquare(Position<?, ?, ?> position) {
        return -1;
    }

    /** Winner when the side to move has no legal move: by default the side that just moved. */
    Side winnerWithoutMoves(Position<?, ?, ?> position) {
        return position.sideToMove().opposite();
    }

    /** Whether the pieces on the board make a valid position. */
    boolean isValid(Position<?, ?, ?> position) {
        return position.pieceCount(Side.WHITE) > 0 || position.pieceCount(Side.BLACK) > 0;
    }

    /** Piece letter used in position keys. */
    char letter(PieceKind kind) {
        return switch (kind) {
            case Pawn -> 'p';
            case Knight -> 'n';
            case Bishop -> 'b';
            case Rook -> 'r';
            case Queen -> 'q';
            case King -> 'k';
            case Checker -> 'm';
            case Crowned -> 'k';
            case General -> 'k';
            case Advisor -> 'a';
            case Elephant -> 'e';
            case Horse -> 'h';
            case Chariot -> 'r';
            case Cannon -> 'c';
            case Soldier -> 'p';
            case Any -> '?';
        };
    }

    /** Piece kind of this game written with the given (lower case) letter. */
    PieceKind kindOf(char letter) {
        for (PieceKind kind : pieceKinds()) {
            if (letter(kind) == letter) {
                return kind;
            }
        }
        throw new IllegalArgumentException("No piece " + letter);
    }

    /** Name of a game square as players write it. */
    String squareName(int square) {
        return Integer.toString(square);
    }
}
