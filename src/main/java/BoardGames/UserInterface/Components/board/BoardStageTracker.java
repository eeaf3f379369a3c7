/*
 * Follows a PositionReviewer's events to keep the board's transient marks, then combines them with
 * freshly read options and the current position into a BoardStage. Moves update the highlights of
 * changed squares, a promotion record and a game-end result, while previews update only the
 * highlights and resets clear them. Each promotion, game end and recorded reset counts up its own
 * sequence, so a reader can tell a new event from one it has already seen. Only create registers
 * the tracker as a listener; the constructor alone does not.
 */
package BoardGames.UserInterface.Components.board;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.PositionKind;
import BoardGamesCore.GameRecord.Position.PositionPiece;
import BoardGamesCore.GameTypes.GameDefinition;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class BoardStageTracker implements BoardListener, StageSource {
    /**
     * Upper bound, in UTF-8 bytes, on the label text put into the stage.
     */
    static final int MAX_TEXT_BYTES = 4 * 1024;

    private final PositionReviewer model;
    private final BoardVariant format;
    private final AccessibilityDescriber describer;
    private final StageOptionsSource optionsSource;
    /**
     * Counters and results stay 0 and the promotion fields stay -1 until the first such event. A
     * gameEndResult of 1 means a win and 2 means any other decided end.
     */
    private long gameEndSequence;
    private int gameEndResult = 0;
    private long promotionSequence;
    private int promotionSquare = -1;
    private int promotionFromIndex = -1;
    private int promotionToIndex = -1;
    private List<BoardHighlight> highlights = List.of();
    private long historySequence;

    BoardStageTracker(PositionReviewer model, BoardVariant format, AccessibilityDescriber describer, StageOptionsSource optionsSource) {
        this.model = Objects.requireNonNull(model, "model");
        this.format = Objects.requireNonNull(format, "format");
        this.describer = describer;
        this.optionsSource = Objects.requireNonNull(optionsSource, "optionsSource");
    }

    /**
     * Use this rather than the constructor to receive the model's events.
     */
    static BoardStageTracker create(PositionReviewer model, BoardVariant format, AccessibilityDescriber describer, StageOptionsSource optionsSource) {
        BoardStageTracker tracker = new BoardStageTracker(model, format, describer, optionsSource);
        model.addListener(tracker);
        return tracker;
    }

    @Override
    public BoardStage getStage() {
        // Options are read on every call, so settings changes appear in the next stage. A null
        // result throws NullPointerException with this message.
        StageOptions options = Objects.requireNonNull(optionsSource.options(), "main-board stage options source returned null");
        Position position = this.model.getPosition();
        int lastSquare = this.stageSquareIndex(position);
        String labelText = this.labelText(position);
        boolean showHover = options.showHover();
        int textColor = options.textColor();
        // The board is drawn flipped whenever the variant is not symmetric, whichever side the
        // player has.
        boolean flipped = !this.format.isSymmetric();
        boolean liftOnHover = options.liftOnHover();
        boolean showNotation = options.showNotation();
        int pieceSize = options.pieceSize();
        // Whether the player is second decides the order of the coordinate labels, not the board's
        // flipping.
        LabelStyle labelStyle = this.withCoordinateLabels(options.labelStyle(), options.playerIsSecond());
        StageAnimation animation = options.animation();
        return new BoardStage(showHover, textColor, true, flipped, liftOnHover, showNotation, true, lastSquare, false, this.gameEndSequence, this.gameEndResult, this.promotionSequence, this.promotionSquare, this.promotionFromIndex, this.promotionToIndex, this.highlights, this.historySequence, labelText, pieceSize, labelStyle, animation);
    }

    /**
     * Only at-side placement (4) receives labels: one per rank from 1 to the height and one per
     * file from 1 to the width, so an 8×8 board gets 8 of each. Every other style is returned
     * unchanged.
     */
    private LabelStyle withCoordinateLabels(LabelStyle style, boolean flipped) {
        // Placement 4 is the at-side notation, which shows the variant's coordinate labels.
        if (style.placement() != 4) {
            return style;
        }
        GameDefinition definition = this.format.getGameType().definition();
        int height = this.format.getHeight();
        int width = this.format.getWidth();
        ArrayList<String> rankLabels = new ArrayList<>(height);
        for (int i = 1; i <= height; ++i) {
            rankLabels.add(definition.rankLabel(i, height, flipped));
        }
        ArrayList<String> fileLabels = new ArrayList<>(width);
        for (int i = 1; i <= width; ++i) {
            fileLabels.add(definition.fileLabel(i, width, flipped));
        }
        return new LabelStyle(style.font(), style.size(), style.bold(), style.italic(), style.placement(), rankLabels, fileLabels);
    }

    @Override
    public void onFileChanged(Path path) {
    }

    @Override
    public void onPositionReset(Position position) {
        this.highlights = List.of();
        // A reset always clears the highlights, but it counts up the history sequence only when
        // the options ask for history.
        if (this.optionsSource.options().recordsHistory()) {
            this.historySequence = BoardStageTracker.nextSequence(this.historySequence, "history");
        }
    }

    @Override
    public void onMoveApplied(Position before, Move move, Position after) {
        // Events with any missing part are ignored and leave the current marks in place.
        if (before == null || move == null || after == null) {
            return;
        }
        Position beforeNormalized = before.normalized();
        Position afterNormalized = after.normalized();
        int[] squares = BoardStageTracker.movedSquares(move, beforeNormalized);
        // A move that touches no squares keeps the previous highlights.
        if (squares.length == 0) {
            return;
        }
        // Highlights are computed first, then the promotion and the game end, all from the
        // normalized positions.
        this.highlights = this.changedHighlights(beforeNormalized, afterNormalized, squares);
        this.trackPromotion(beforeNormalized, afterNormalized, squares);
        this.trackGameEnd(afterNormalized);
    }

    /**
     * A preview only updates the highlights; it never records a promotion or a game end.
     */
    @Override
    public void onEffectPreview(Position before, Move move, Position after) {
        if (before == null || move == null || after == null) {
            return;
        }
        Position beforeNormalized = before.normalized();
        Position afterNormalized = after.normalized();
        int[] squares = BoardStageTracker.movedSquares(move, beforeNormalized);
        if (squares.length == 0) {
            return;
        }
        this.highlights = this.changedHighlights(beforeNormalized, afterNormalized, squares);
    }

    /**
     * Collects each square other than the origin that held a piece before the move and afterwards
     * is empty or holds a different side, and that also appears in the move list of the position
     * before. Each highlight pairs the square's number with that move index. A captured square is
     * the typical case.
     */
    private List<BoardHighlight> changedHighlights(Position<?, ?, ?> before, Position<?, ?, ?> after, int[] squares) {
        int from = squares[0];
        Map<Integer, Integer> map = BoardStageTracker.toIndexMap(this.format.movesFor(before));
        ArrayList<BoardHighlight> highlightList = new ArrayList<>();
        for (AccessibleSquare square : this.format.squareInfos()) {
            int index = square.index();
            // The loop compares positions by index, but the move map is looked up by the square's
            // number.
            if (index == from || !before.hasPieceAt(index)) continue;
            PositionPiece beforeSide = before.sideAt(index);
            PositionPiece afterSide = after.hasPieceAt(index) ? after.sideAt(index) : null;
            if (afterSide != null && Objects.equals(afterSide, beforeSide)) continue;
            int squareNo = square.square();
            Integer value = map.get(squareNo);
            if (value == null) continue;
            // The list is capped at 64 entries; any further changed squares are left out.
            if (highlightList.size() == 64) break;
            highlightList.add(new BoardHighlight(squareNo, value));
        }
        return List.copyOf(highlightList);
    }

    /**
     * A promotion is recorded when the piece on the last moved square has a different, known kind
     * from the piece that stood on the first moved square. Both squares must have entries in their
     * move lists, the origin in the list before the move and the destination in the list after it.
     */
    private void trackPromotion(Position<?, ?, ?> before, Position<?, ?, ?> after, int[] squares) {
        int first = squares[0];
        int last = squares[squares.length - 1];
        if (!before.hasPieceAt(first) || !after.hasPieceAt(last)) {
            return;
        }
        PositionKind beforeKind = before.pieceKindAt(first);
        PositionKind afterKind = after.pieceKindAt(last);
        if (afterKind == null || afterKind == PositionKind.Any || afterKind == beforeKind) {
            return;
        }
        Map<Integer, Integer> beforeMap = BoardStageTracker.toIndexMap(this.format.movesFor(before));
        Map<Integer, Integer> afterMap = BoardStageTracker.toIndexMap(this.format.movesFor(after));
        int fromSquare = this.format.gameSquareToIndex(first);
        int toSquare = this.format.gameSquareToIndex(last);
        Integer fromIndex = beforeMap.get(fromSquare);
        Integer toIndex = afterMap.get(toSquare);
        if (fromIndex == null || toIndex == null) {
            return;
        }
        this.promotionSequence = BoardStageTracker.nextSequence(this.promotionSequence, "promotion");
        this.promotionSquare = toSquare;
        this.promotionFromIndex = fromIndex;
        this.promotionToIndex = toIndex;
    }

    /**
     * Only a terminal, decided position counts, and an isDecided call that throws is treated as
     * undecided. A positive last square is taken as a win (1); anything else gives 2.
     */
    private void trackGameEnd(Position<?, ?, ?> position) {
        boolean decided;
        if (!position.isTerminal()) {
            return;
        }
        try {
            decided = position.isDecided();
        }
        catch (RuntimeException failure) {
            return;
        }
        if (!decided) {
            return;
        }
        boolean winner = position.lastSquare() > 0;
        this.gameEndSequence = BoardStageTracker.nextSequence(this.gameEndSequence, "game end");
        this.gameEndResult = winner ? 1 : 2;
    }

    /**
     * Returns -1 when there is no position or its last square is 0 or negative; otherwise the game
     * square is converted to a board index.
     */
    private int stageSquareIndex(Position<?, ?, ?> position) {
        if (position == null) {
            return -1;
        }
        int lastSquare = position.lastSquare();
        if (lastSquare <= 0) {
            return -1;
        }
        return this.format.gameSquareToIndex(lastSquare);
    }

    /**
     * Returns an empty string when there is no describer, position or text. Text over 4096 UTF-8
     * bytes is cut to its first 1024 chars, which stay within the limit, so a 5000-byte text
     * becomes 1024 chars.
     */
    private String labelText(Position<?, ?, ?> position) {
        if (this.describer == null || position == null) {
            return "";
        }
        String text = this.describer.describeEmptySquares(position);
        if (text == null) {
            return "";
        }
        if (text.getBytes(StandardCharsets.UTF_8).length <= MAX_TEXT_BYTES) {
            return text;
        }
        return text.substring(0, MAX_TEXT_BYTES / 4);
    }

    /**
     * Throws at Long.MAX_VALUE rather than wrapping to a negative value that readers would take as
     * old.
     */
    private static long nextSequence(long sequence, String name) {
        if (sequence == Long.MAX_VALUE) {
            throw new IllegalStateException("the board stage " + name + " sequence is exhausted");
        }
        return sequence + 1L;
    }

    /**
     * Maps each square to its move index; when a square appears twice, its last entry wins.
     */
    private static Map<Integer, Integer> toIndexMap(List<MoveRef> list) {
        int size = list.size();
        HashMap map = new HashMap(size);
        for (MoveRef entry : list) {
            int square = entry.square();
            int index = entry.index();
            map.put(square, index);
        }
        return map;
    }

    private static int[] movedSquares(Move<?, ?> move, Position<?, ?, ?> position) {
        int[] squares = move.squaresFor(position);
        // A null result is turned into an empty array, which callers treat as a move with nothing
        // to show.
        return squares == null ? new int[0] : squares;
    }
}
