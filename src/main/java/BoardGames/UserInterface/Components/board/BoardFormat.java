package BoardGames.UserInterface.Components.board;

import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.PlacedPiece;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.GameDefinition;
import BoardGamesCore.GameTypes.GameType;

import java.util.ArrayList;
import java.util.List;

/**
 * The board geometry of one supported game type: its code, its dense
 * width-by-height cell grid and its accessible square count, with the
 * translation of game squares and pieces to cell and slot indices.
 */
abstract class BoardFormat {

    static final BoardFormat SQUARE = new ChessReviewFormat();

    static final BoardFormat RING = new CheckersReviewFormat();

    static final BoardFormat CROSS = new DraughtsReviewFormat();

    static final BoardFormat TRACK = new OthelloReviewFormat();

    static final BoardFormat SPECIAL = new XiangqiReviewFormat();

    /**
     * This is the search order for forGameType and forCode, and the first match wins.
     */
    private static final BoardFormat[] ALL = {
        SQUARE, RING, CROSS, TRACK, SPECIAL
    };

    private final GameType<?, ?, ?, ?, ?, ?, ?> game;

    private final int code;

    private final int width;

    private final int height;

    private final int slotCount;

    private final int accessibleCount;

    BoardFormat(
            GameType<?, ?, ?, ?, ?, ?, ?> game,
            int code,
            int width,
            int height,
            int slotCount,
            int accessibleCount) {
        this.game = game;
        this.code = code;
        this.width = width;
        this.height = height;
        this.slotCount = slotCount;
        this.accessibleCount = accessibleCount;
    }

    /**
     * The format for a game type, or {@code null} when none matches.
     */
    static BoardFormat forGameType(GameType<?, ?, ?, ?, ?, ?, ?> game) {
        // Game types are matched by identity, not by type code.
        for (BoardFormat format : ALL) {
            if (format.isFor(game)) {
                return format;
            }
        }
        return null;
    }

    /** The format with the given code, or {@code null} when unknown. */
    static BoardFormat forCode(int code) {
        for (BoardFormat format : ALL) {
            if (format.code == code) {
                return format;
            }
        }
        return null;
    }

    final int getCode() {
        return code;
    }

    final int getWidth() {
        return width;
    }

    final int getHeight() {
        return height;
    }

    final int getCellCount() {
        // This counts every cell of the dense grid, which can exceed the accessible square count.
        return width * height;
    }

    final int getSlotCount() {
        return slotCount;
    }

    final int getAccessibleCount() {
        return accessibleCount;
    }

    /** Every game square with its cell index and name, in square order. */
    final List<SquareInfo> squaresOf(GameDefinition<?, ?, ?> gameDefinition) {
        int count = gameDefinition.squareCount();
        // The definition must have exactly as many squares as this format expects, or no list is
        // built.
        if (count != accessibleCount) {
            throw new IllegalArgumentException(
                    "game square count does not match its BGHR format");
        }
        List<SquareInfo> squares = new ArrayList<>(count);
        for (int square = 1; square <= count; square++) {
            int cell = squareIndex(square, gameDefinition);
            String name = gameDefinition.squareName(square);
            squares.add(new SquareInfo(cell, name));
        }
        // The list is mutable and ordered by square number from 1.
        return squares;
    }

    /** One label per slot: the first half for one side, the rest for the other. */
    final List<String> slotLabels(SlotNamer namer) {
        int size = getSize();
        List<String> labels = new ArrayList<>(size);
        // Example: 12 slots give half 6, so index 8 is BLACK with the piece type at 2.
        int half = size / 2;
        for (int index = 0; index < size; index++) {
            labels.add(namer.nameSlot(
                    index < half ? Side.WHITE : Side.BLACK,
                    pieceTypeAt(index % half)));
        }
        return labels;
    }

    /** The cell index of the accessible square at a zero-based index. */
    final int accessibleIndex(int humanIndex) {
        if (humanIndex < 0 || humanIndex >= accessibleCount) {
            throw new IllegalArgumentException(
                    "accessible-cell index is outside the game format");
        }
        // The zero-based index becomes the 1-based square number.
        return squareIndex(humanIndex + 1, game.definition());
    }

    /** The pieces of a position as cell and slot index pairs. */
    final List<IndexPair> movesFor(
            Position<?, ?, ?> position,
            GameDefinition<?, ?, ?> gameDefinition) {
        // Pairs follow the order of cellsFor, each holding the piece's cell and its side's slot
        // index.
        PlacedPiece[] records = cellsFor(position);
        List<IndexPair> cells = new ArrayList<>(records.length);
        for (PlacedPiece record : records) {
            int square = record.square();
            Side side = record.side();
            PieceKind type = record.kind();
            cells.add(new IndexPair(
                    squareIndex(square, gameDefinition), indexOf(side, type)));
        }
        return cells;
    }

    /** A move's begin and end squares as cell indices. */
    final CellPair pairFor(
            int squareBegin,
            int squareEnd,
            GameDefinition<?, ?, ?> gameDefinition) {
        if (isSingleSided()) {
            // Only one square is selected: it is carried as the end, the begin stays -1.
            return new CellPair(
                    -1, toIndexOrNone(squareBegin, gameDefinition));
        }
        return new CellPair(
                toIndexOrNone(squareBegin, gameDefinition),
                toIndexOrNone(squareEnd, gameDefinition));
    }

    /**
     * This checks slot indices against getSize, while isValidPair checks cell indices.
     */
    final boolean isValidIndex(int index) {
        return index >= 0 && index < getSize();
    }

    final boolean isValidPair(int idxBegin, int idxEnd) {
        if (isSingleSided()) {
            // The begin must be -1; the end is -1 or a valid cell.
            return idxBegin == -1
                    && (idxEnd == -1 || isValidCell(idxEnd));
        }
        return isValidCell(idxBegin) && isValidCell(idxEnd);
    }

    private boolean isValidCell(int cell) {
        return cell >= 0 && cell < getCellCount();
    }

    /** A negative square maps to -1, any other to its cell index. */
    private int toIndexOrNone(int square, GameDefinition<?, ?, ?> gameDefinition) {
        // Only negatives mean none; square 0 reaches squareIndex and is rejected there.
        if (square < 0) {
            return -1;
        }
        return squareIndex(square, gameDefinition);
    }

    /** Maps a game square's row and column to its row-major cell index. */
    private int squareIndex(int square, GameDefinition<?, ?, ?> gameDefinition) {
        if (square < 1 || square > gameDefinition.squareCount()) {
            throw new IllegalArgumentException(
                    "game square is outside its board");
        }
        int row = gameDefinition.row(square, true);
        int column = gameDefinition.column(square, true);
        // Row and column are 1-based and must fit this format's own width and height.
        if (row < 1 || row > height || column < 1 || column > width) {
            throw new IllegalArgumentException(
                    "game square does not map into its board");
        }
        // Example: width 9, row 3, column 4 gives 2 * 9 + 3 = 21.
        return (row - 1) * width + (column - 1);
    }

    final boolean isFor(GameType<?, ?, ?, ?, ?, ?, ?> type) {
        return type == game;
    }

    /**
     * The pieces placed in a position.
     */
    abstract PlacedPiece[] cellsFor(Position<?, ?, ?> position);

    /**
     * The slot index of one side's piece type.
     */
    abstract int indexOf(Side side, PieceKind type);

    abstract int getSize();

    abstract PieceKind pieceTypeAt(int index);

    /**
     * A subclass that returns true makes pairFor and isValidPair carry only an end cell, with the
     * begin fixed at -1.
     */
    boolean isSingleSided() {
        return false;
    }

}
