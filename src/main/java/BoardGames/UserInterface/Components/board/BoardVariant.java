package BoardGames.UserInterface.Components.board;

import BoardGames.UserInterface.OnlinePlay.BoardDiagramFormat;
import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.GameDefinition;
import BoardGamesCore.GameTypes.GameType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A board variant the main board supports: its diagram format, the board
 * format of its game type, and its numeric code.
 */
public abstract class BoardVariant {

    static final BoardVariant GRID = new GridBoardVariant(BoardDiagramFormat.CHESS, 1);

    static final BoardVariant SQUARE =
            new GridBoardVariant(BoardDiagramFormat.CHECKERS, 2);

    static final BoardVariant RING =
            new GridBoardVariant(BoardDiagramFormat.INTERNATIONAL_DRAUGHTS, 3);

    static final BoardVariant TRACK =
            new TrackBoardVariant(BoardDiagramFormat.CHECKERS_MINIMAL, 4);

    static final BoardVariant SPECIAL =
            new RingBoardVariant(BoardDiagramFormat.XIANGQI, 5);

    private static final List<BoardVariant> VARIANTS =
            List.of(GRID, SQUARE, RING, TRACK, SPECIAL);

    private final BoardDiagramFormat spec;

    private final BoardFormat layout;

    private final int code;

    /**
     * The board format is looked up once from the spec's game type and reused by squareInfos and
     * movesFor.
     */
    BoardVariant(BoardDiagramFormat spec, int code) {
        this.spec = spec;
        this.layout = BoardFormat.forGameType(spec.getGameType());
        this.code = code;
    }

    /**
     * The variant for a game type, matched by its type code; an unsupported
     * game type fails.
     */
    public static BoardVariant forGameType(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        // Matching compares type codes, not instances, and the first variant in VARIANTS order
        // with that code wins.
        byte type = Objects.requireNonNull(gameType, "gameType").typeCode();
        for (BoardVariant variant : VARIANTS) {
            if (variant.getGameType().typeCode() == type) {
                return variant;
            }
        }
        throw new IllegalArgumentException("main board does not support this game type");
    }

    static List<BoardVariant> variants() {
        return VARIANTS;
    }

    final GameType<?, ?, ?, ?, ?, ?, ?> getGameType() {
        return spec.getGameType();
    }

    final BoardDiagramFormat getSpec() {
        return spec;
    }

    final int getCode() {
        return code;
    }

    final int getWidth() {
        return spec.getWidth();
    }

    final int getHeight() {
        return spec.getHeight();
    }

    final int getCellCount() {
        return spec.getSquareCount();
    }

    final int getAccessibleCount() {
        return spec.getPieceSlotCount();
    }

    final boolean isSymmetric() {
        return spec.hasRiver();
    }

    final boolean isSpecial() {
        return this == TRACK;
    }

    final String labelOf(int index) {
        return spec.getImageName(index);
    }

    final List<String> accessibleLabels() {
        List<String> labels = new ArrayList<>(getAccessibleCount());
        for (int index = 0; index < getAccessibleCount(); index++) {
            labels.add(spec.getPieceLabel(index));
        }
        return List.copyOf(labels);
    }

    /**
     * One description per piece slot, first for one side and then for the
     * other, each supplied by the source.
     *
     * @param source supplies each slot's description; it must not return null
     * @return the slot descriptions
     */
    public final List<String> describeSlots(SlotDescriber source) {
        SlotDescriber described = Objects.requireNonNull(source, "source");
        List<String> rows = new ArrayList<>(getAccessibleCount());
        // Integer division gives each side half the slots. Example: 15 slots give 7 per side and
        // 14 rows.
        int tallSlots = getAccessibleCount() / 2;
        for (Side side : List.of(Side.WHITE, Side.BLACK)) {
            // Both sides use the same piece type for index i; only the side differs, and white
            // rows come first.
            for (int i = 0; i < tallSlots; i++) {
                rows.add(Objects.requireNonNull(
                        described.describeSlot(side, spec.getPieceType(i)),
                        "slot description"));
            }
        }
        return List.copyOf(rows);
    }

    /** The piece names of the slots, as the namer speaks them: the same rows as {@link #describeSlots}. */
    public final List<String> pieceNames(PieceNamer namer) {
        return describeSlots(namer);
    }

    /** The accessible squares of this game, numbered from 1. */
    final List<AccessibleSquare> squareInfos() {
        GameDefinition<?, ?, ?> definition = getGameType().definition();
        List<SquareInfo> source = layout.squaresOf(definition);
        List<AccessibleSquare> result = new ArrayList<>(source.size());
        for (int index = 0; index < source.size(); index++) {
            SquareInfo square = source.get(index);
            // Ordinals start at 1 and follow the format's square order.
            result.add(new AccessibleSquare(
                    square.cell(), index + 1, square.name()));
        }
        return List.copyOf(result);
    }

    /**
     * The accessible squares of this game, numbered from 1, each named as the callback speaks the
     * square's name.
     */
    final List<AccessibleSquare> accessibleSquaresFor(BoardGameCallback callback) {
        BoardGameCallback namer = Objects.requireNonNull(callback, "callback");
        List<AccessibleSquare> squares = squareInfos();
        List<AccessibleSquare> result = new ArrayList<>(squares.size());
        for (AccessibleSquare square : squares) {
            result.add(new AccessibleSquare(square.cell(), square.ordinal(), namer.squareName(square.ordinal())));
        }
        return List.copyOf(result);
    }

    final List<MoveRef> movesFor(Position<?, ?, ?> position) {
        List<IndexPair> source =
                layout.movesFor(position, getGameType().definition());
        List<MoveRef> result = new ArrayList<>(source.size());
        for (IndexPair move : source) {
            result.add(new MoveRef(move.cell(), move.slot()));
        }
        return List.copyOf(result);
    }

    /** The same listing for a position the board shows; every such position is a game position. */
    final List<MoveRef> movesFor(BoardGamesCore.GameRecord.Position.BoardPosition<?, ?, ?> position) {
        return movesFor((Position<?, ?, ?>) position);
    }

    /** Maps a game square to its cell index. */
    final int gameSquareToIndex(int gameSquare) {
        return mapSquare(gameSquare, getGameType().definition());
    }

    /** The ordinal of the accessible square at the given cell index. */
    final int accessibleIndex(int index) {
        // The whole square list is rebuilt on every call, so the cost grows with the square count.
        for (AccessibleSquare square : squareInfos()) {
            if (square.cell() == index) {
                return square.ordinal();
            }
        }
        throw new IllegalArgumentException(
                "main-board action names an inaccessible cell");
    }

    /**
     * A path of game squares translated to cell indices; squares below 1
     * are skipped.
     */
    final List<Integer> pathCells(int[] squares) {
        // Null and empty input both yield an empty list.
        if (squares == null || squares.length == 0) {
            return List.of();
        }
        // More than 30 squares is rejected before any mapping.
        if (squares.length > 30) {
            throw new IllegalArgumentException("main-board path exceeds its bound");
        }
        GameDefinition<?, ?, ?> definition = getGameType().definition();
        List<Integer> cells = new ArrayList<>(squares.length);
        for (int square : squares) {
            // Squares of 0 or below are dropped, so the result can be shorter than the input.
            if (square >= 1) {
                cells.add(mapSquare(square, definition));
            }
        }
        return List.copyOf(cells);
    }

    final int positionIndex(Side side, PieceKind type) {
        return spec.getPieceSlot(side, type);
    }

    /** Maps a game square to its row-major cell index on this variant's board. */
    private int mapSquare(int graphSquare, GameDefinition<?, ?, ?> definition) {
        // Squares are 1-based and must lie within the game's square count.
        if (graphSquare < 1 || graphSquare > definition.squareCount()) {
            throw new IllegalArgumentException(
                    "main-board square is outside its game");
        }
        int boardRow = definition.row(graphSquare, true);
        int boardColumn = definition.column(graphSquare, true);
        if (boardRow < 1
                || boardRow > getHeight()
                || boardColumn < 1
                || boardColumn > getWidth()) {
            throw new IllegalArgumentException(
                    "main-board square does not map into its raster");
        }
        // Row and column are 1-based. Example: on a width-8 board, row 2, column 3 maps to 1 * 8 +
        // 2 = 10.
        return (boardRow - 1) * getWidth() + (boardColumn - 1);
    }

}
