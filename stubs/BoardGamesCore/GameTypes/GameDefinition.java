// Stand-in for the game core's GameDefinition: board geometry, square numbering, pieces and notations of one game
package BoardGamesCore.GameTypes;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.Move.Glyph;
import BoardGamesCore.GameRecord.Notation.MoveNotation;
import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;

import java.util.ArrayList;
import java.util.List;

public class GameDefinition<P, M, N> extends GameTypeDefinition {
    private final String key;
    private final int width;
    private final int height;
    private final boolean darkOnly;
    private final Side firstSide;
    private final PieceKind[] pieceKinds;
    private final int maxPieces;
    /** Game square (1-based) per cell, 0 where the cell is not played on. */
    private final int[] squareOfCell;
    private final int[] cellOfSquare;
    private boolean increment;
    private MoveNotation<?, ?> notation;

    public GameDefinition(String key, int width, int height, boolean darkOnly, Side firstSide, PieceKind[] pieceKinds,
            int maxPieces) {
        this.key = key;
        this.width = width;
        this.height = height;
        this.darkOnly = darkOnly;
        this.firstSide = firstSide;
        this.pieceKinds = pieceKinds.clone();
        this.maxPieces = maxPieces;
        squareOfCell = new int[width * height];
        List<Integer> cells = new ArrayList<>();
        for (int cell = 0; cell < width * height; cell++) {
            if (!darkOnly || (cell / width + cell % width) % 2 == 1) {
                cells.add(cell);
                squareOfCell[cell] = cells.size();
            }
        }
        cellOfSquare = new int[cells.size() + 1];
        for (int i = 0; i < cells.size(); i++) {
            cellOfSquare[i + 1] = cells.get(i);
        }
    }

    /** The game's key: chess, checkers, draughts, othello or xiangqi. */
    public String key() {
        return key;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getColumnCount() {
        return width;
    }

    public int getRowCount() {
        return height;
    }

    public int getSquareCount() {
        return cellOfSquare.length - 1;
    }

    public int squareCount() {
        return getSquareCount();
    }

    /** Draughts boards are numbered from the top left; the others from the bottom (white's side). */
    public boolean isNumberedFromTop() {
        return darkOnly;
    }

    /** Whether the cell at row y and column x (both from 1, row 1 at the top) is not played on. */
    public boolean isBlocked(int y, int x) {
        return squareOfCell[(y - 1) * width + (x - 1)] == 0;
    }

    /** Whether the cell at row y and column x (from 1) is a dark square of the chequered board. */
    public boolean isDark(int y, int x) {
        return key.equals("othello") || key.equals("xiangqi") ? false : (y + x) % 2 == 1;
    }

    /** Number of the square at row y and column x (from 1), counted from the other end when inverted. */
    public int getSquareNumber(int y, int x, boolean inverted) {
        int square = squareOfCell[(y - 1) * width + (x - 1)];
        if (square == 0) {
            return 0;
        }
        return inverted ? getSquareCount() + 1 - square : square;
    }

    /** Row of a square from 1, counted from the top when fromTop, else from the bottom. */
    public int row(int square, boolean fromTop) {
        int row = cellOfSquare[square] / width;
        return (fromTop ? row : height - 1 - row) + 1;
    }

    /** Column of a square from 1, counted from the left when fromLeft, else from the right. */
    public int column(int square, boolean fromLeft) {
        int column = cellOfSquare[square] % width;
        return (fromLeft ? column : width - 1 - column) + 1;
    }

    /** Game square at a row and column from 0 (row 0 at the top), or 0 when not played on. */
    public int squareAt(int row, int column) {
        if (row < 0 || row >= height || column < 0 || column >= width) {
            return 0;
        }
        return squareOfCell[row * width + column];
    }

    /** The name players write for a square: a file letter and rank, or the square's number on draughts boards. */
    public String squareName(int square) {
        if (darkOnly) {
            return Integer.toString(square);
        }
        return fileLabel(column(square, true), width, false) + rankLabel(row(square, true), height, false);
    }

    public String getSquareName(int square) {
        return squareName(square);
    }

    /** Label of the i-th rank (from 1, top row first); flipped boards show black's side at the bottom. */
    public String rankLabel(int i, int rows, boolean flipped) {
        int fromBottom = flipped ? i : rows + 1 - i;
        return key.equals("othello") ? Integer.toString(rows + 1 - fromBottom) : Integer.toString(fromBottom);
    }

    /** Label of the i-th file (from 1, left first). */
    public String fileLabel(int i, int columns, boolean flipped) {
        int fromLeft = flipped ? columns + 1 - i : i;
        return String.valueOf((char) ('a' + fromLeft - 1));
    }

    public Side getMovingSide() {
        return firstSide;
    }

    public Side startingSide() {
        return firstSide;
    }

    public PieceKind[] getPieceKinds() {
        return pieceKinds.clone();
    }

    /** The board as it is shown: its size, turned when black moves first. */
    public BoardLayout boardLayout() {
        return new BoardLayout(width, height, firstSide == Side.BLACK);
    }

    public PieceKind[] getPieceTypes() {
        return getPieceKinds();
    }

    public int getMaxPiecesPerSide() {
        return maxPieces;
    }

    /** The deepest ply the game's move analysis looks: as deep as the program records games. */
    public int getMaxDepth() {
        return maxPlies();
    }

    /** Longest game in plies that the program records. */
    public int maxPlies() {
        return 1000;
    }

    public Glyph[] glyphs() {
        return Glyph.STANDARD.clone();
    }

    public MoveNotation<?, ?> getNotation() {
        if (notation == null) {
            notation = new MoveNotation<>(this, false);
        }
        return notation;
    }

    public void setIncrement(boolean increment) {
        this.increment = increment;
    }

    public boolean hasIncrement() {
        return increment;
    }

    /** The file format class that the program loads by reflection for this game. */
    public Class<?> fileFormatClass() {
        return FileFormat.class;
    }

    public Position<?, ?, ?> startPosition() {
        return Position.start(this);
    }

    public Position<?, ?, ?> initialPosition() {
        return startPosition();
    }

    /** An empty board of this game, as the position class of the game. */
    public Position<?, ?, ?> emptyPosition() {
        return switch (key) {
            case "chess" -> new BoardGamesCore.GameTypes.Chess.positions.ChessPosition(this);
            case "checkers" -> new BoardGamesCore.GameTypes.Checkers.Position.CheckersPosition(this);
            case "draughts" -> new BoardGamesCore.GameTypes.Draughts.Position.DraughtsPosition(this);
            case "othello" -> new BoardGamesCore.GameTypes.Othello.Position.OthelloPosition(this);
            case "xiangqi" -> new BoardGamesCore.GameTypes.Xiangqi.Position.XiangqiPosition(this);
            default -> new Position<>(this);
        };
    }

    /** The squares of the board, in number order. */
    public List<Integer> board() {
        List<Integer> squares = new ArrayList<>();
        for (int square = 1; square <= getSquareCount(); square++) {
            squares.add(square);
        }
        return squares;
    }

    /** How a record names its game type: the game's name, and the variant when the record names one. */
    public GameTypeInfo describe(BoardGamesCore.GameRecord.records.RecordSummary summary) {
        String name = Character.toUpperCase(key.charAt(0)) + key.substring(1);
        return new GameTypeInfo(name, summary == null ? "" : summary.tag("Variant"));
    }

    /** The opening a game was played in: chess games are classified by their first moves, others by their tags. */
    public OpeningInfo getOpening(BoardGamesCore.GameRecord.records.RecordSummary summary) {
        if (summary == null) {
            return null;
        }
        if (key.equals("chess")) {
            var opening = BoardGamesCore.GameTypes.Chess.Openings.Classifier.classify(
                    new BoardGamesCore.GameRecord.GameCollection.Game(summary));
            if (opening != null) {
                return new OpeningInfo(opening.getName(), summary.tag("Variation"));
            }
        }
        String group = summary.tag("Opening");
        return group.isEmpty() ? null : new OpeningInfo(group, summary.tag("Variation"));
    }

    /** Number of results a game can end in: win, loss and, where the rules allow it, a draw. */
    public int getOutcome() {
        return 3;
    }

    /** Whether a position key names the start position (the one position every game knows). */
    public boolean isKnownPosition(String positionKey) {
        return startPosition().key().equals(positionKey);
    }
}
