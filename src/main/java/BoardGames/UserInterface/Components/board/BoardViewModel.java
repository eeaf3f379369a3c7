/*
 * Turns a PositionReviewer model, a BoardVariant, live appearance settings and a stage into
 * immutable BoardView snapshots, BoardDiff records and BoardAnnotation texts for the main board.
 * It also forwards user input back to the model. Two index spaces meet here:
 * gameType.accessibleIndex maps a component's accessible index to a game square, and
 * gameSquareToIndex maps a game square back. Each snapshot reads the appearance source and stage
 * source afresh, so settings changes show on the next build. While an override position is set,
 * snapshots show a copy of it with every interaction list emptied and the game treated as
 * finished.
 */
package BoardGames.UserInterface.Components.board;

import BoardGamesCore.GameRecord.Move.IllegalMoveException;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Move.MoveColour;
import BoardGamesCore.GameRecord.Move.MoveHighlight;
import BoardGamesCore.GameRecord.Move.SquareMarker;
import BoardGamesCore.GameRecord.Position.BoardPosition;
import BoardGamesCore.GameTypes.GameType;
import BoardGames.UserInterface.OnlinePlay.BoardDiagramTheme;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Builds main-board presenter DTOs. */
public final class BoardViewModel {
    private final PositionReviewer model;
    private final BoardVariant gameType;
    private final AppearanceSource appearanceSource;
    private final BoardViews boardSettings;
    /**
     * Starts as the shared default, so a snapshot can be built before setStageSource is called.
     */
    private StageSource stageSource = DefaultStageSource.INSTANCE;
    /**
     * Stays null until setLabelSource is called; while it is null, every label and annotation
     * method returns empty text.
     */
    private AccessibilityDescriber labelSource;
    /**
     * Holds a private copy set by setOverridePosition; while it is not null, it replaces the
     * model's position in snapshots.
     */
    private BoardPosition<?, ?, ?> overridePosition;

    private BoardViewModel(
            PositionReviewer model,
            BoardVariant gameType,
            AppearanceSource appearanceSource,
            BoardViews boardSettings) {
        this.model = model;
        this.gameType = gameType;
        this.appearanceSource = appearanceSource;
        this.boardSettings = boardSettings;
    }

    /**
     * Requires a non-null appearance, wraps it as a fixed source, and delegates to
     * createFromSource. The theme is loaded from currentBoardPath and the squares come from the
     * variant.
     */
    public static BoardViewModel create(
            PositionReviewer model,
            GameType<?, ?, ?, ?, ?, ?, ?> gameType,
            Path currentBoardPath,
            String label,
            String subtitle,
            List<String> axisLabels,
            SettingsStore appearance) {
        SettingsStore fixedAppearance = Objects.requireNonNull(appearance, "appearance");
        return createFromSource(
                model,
                gameType,
                currentBoardPath,
                label,
                subtitle,
                axisLabels,
                new FixedAppearanceSource(fixedAppearance));
    }

    /**
     * Builds the view model of a board component: the theme comes from the appearance store's board
     * folder, the accessible squares are the ones given, and the live appearance comes from the
     * source.
     */
    static BoardViewModel create(
            PositionReviewer model,
            GameType<?, ?, ?, ?, ?, ?, ?> gameType,
            SettingsStore appearance,
            String label,
            String subtitle,
            List<AccessibleSquare> squares,
            AppearanceSource appearanceSource) {
        // This store only names the theme folder, while appearanceSource supplies the settings
        // read at each snapshot, so the two may differ.
        SettingsStore fixedAppearance = Objects.requireNonNull(appearance, "appearance");
        PositionReviewer reviewerModel = Objects.requireNonNull(model, "model");
        BoardVariant boardGameType = BoardVariant.forGameType(Objects.requireNonNull(gameType, "gameType"));
        AppearanceSource source = Objects.requireNonNull(appearanceSource, "appearanceSource");
        // List.copyOf rejects a null list or null elements and detaches the view model from later
        // changes to the caller's list.
        List<AccessibleSquare> accessibleSquares = List.copyOf(squares);
        // Called only for its null check, so a source that yields null fails here rather than at
        // the first snapshot.
        fetchAppearance(source);
        Path themeFolder = Objects.requireNonNull(fixedAppearance.boardTheme(), "the appearance names no board theme");
        ThemeArtwork surface = ThemeLoader.loadTheme(themeFolder, boardGameType.getSpec());
        BoardViews boardViews = new BoardViews(
                boardGameType.getCode(),
                boardGameType.getWidth(),
                boardGameType.getHeight(),
                label,
                subtitle,
                boardGameType.accessibleLabels(),
                accessibleSquares,
                surface);
        return new BoardViewModel(reviewerModel, boardGameType, source, boardViews);
    }

    /**
     * Unlike the component overload, squares come from boardGameType.squareInfos() and axis labels
     * from the caller, and the theme path is passed to the loader unchecked.
     */
    static BoardViewModel createFromSource(
            PositionReviewer model,
            GameType<?, ?, ?, ?, ?, ?, ?> gameType,
            Path currentBoardPath,
            String label,
            String subtitle,
            List<String> axisLabels,
            AppearanceSource appearanceSource) {
        PositionReviewer reviewerModel = Objects.requireNonNull(model, "model");
        BoardVariant boardGameType = BoardVariant.forGameType(Objects.requireNonNull(gameType, "gameType"));
        AppearanceSource source = Objects.requireNonNull(appearanceSource, "appearanceSource");
        fetchAppearance(source);
        ThemeArtwork surface = ThemeLoader.loadTheme(currentBoardPath, boardGameType.getSpec());
        BoardViews boardViews = new BoardViews(
                boardGameType.getCode(),
                boardGameType.getWidth(),
                boardGameType.getHeight(),
                label,
                subtitle,
                axisLabels,
                boardGameType.squareInfos(),
                surface);
        return new BoardViewModel(reviewerModel, boardGameType, source, boardViews);
    }

    PositionReviewer getModel() {
        return model;
    }

    BoardViews getBoardSettings() {
        return boardSettings;
    }

    /**
     * Returns null for a null path or for any exception from loading, so callers must treat null
     * as no artwork.
     */
    ThemeArtwork loadBoardFile(Path diagramPath) {
        if (diagramPath == null) {
            return null;
        }
        try {
            return ThemeLoader.loadTheme(diagramPath, gameType.getSpec());
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Returns null for a null path, an IOException or any RuntimeException; Errors still
     * propagate.
     */
    static String readBoardText(Path identityPath) {
        if (identityPath == null) {
            return null;
        }
        try {
            return BoardDiagramTheme.readIdentity(identityPath);
        } catch (IOException | RuntimeException ignored) {
            return null;
        }
    }

    int getBoardSize() {
        // Reads the source on every call, so the size follows live appearance changes.
        return resolveAppearance().getBoardSize();
    }

    void resetOrientation() {
        // Through an AppearanceSource that keeps the default method, this throws
        // IllegalStateException.
        appearanceSource.resetOrientation();
    }

    BoardView snapshot(
            long gameGeneration,
            int viewGeneration,
            List<Integer> pathCells,
            BoardDiff diff) {
        // A focus of -1 together with an empty path gives no legal targets for non-special
        // variants, because isSelectableSquare rejects negative cells.
        return buildSnapshot(gameGeneration, viewGeneration, pathCells, -1, emptyAnnotation(), diff);
    }

    BoardView snapshotWithMessage(
            long gameGeneration,
            int viewGeneration,
            List<Integer> pathCells,
            BoardAnnotation annotation,
            BoardDiff diff) {
        return buildSnapshot(gameGeneration, viewGeneration, pathCells, -1, annotation, diff);
    }

    /**
     * Gathers every presenter field in one pass. The position is either an override copy or the
     * model's position. Legal targets, occupied targets, arrows, highlights, selection and hover
     * are computed only without an override. Appearance flags and the stage are read fresh. With
     * an override, gameFinished is true, takesInput is false, the diff becomes neutral and the
     * finished text comes from detailText.
     */
    BoardView buildSnapshot(
            long gameGeneration,
            int viewGeneration,
            List<Integer> pathCells,
            int focusCell,
            BoardAnnotation boardMessage,
            BoardDiff diff) {
        SettingsStore appearance = resolveAppearance();
        // A null path fails even under an override, where the path is then discarded.
        List<Integer> requestedPath = Objects.requireNonNull(pathCells, "selectedSquares");
        // Read once into a local so every step of this snapshot sees the same override.
        BoardPosition overridePosition = this.overridePosition;
        boolean hasOverride = overridePosition != null;
        // Copying detaches the snapshot from later changes to the caller's path list.
        List<Integer> gamePath = hasOverride ? List.of() : List.copyOf(requestedPath);
        BoardPosition currentPosition = hasOverride
                ? overridePosition.copy()
                : model.getPosition();
        // movesFor gets its own copy, so it cannot disturb the position used by the later steps.
        List<MoveRef> accessibleMoveCells = currentPosition == null
                ? List.of()
                : gameType.movesFor(currentPosition.copy());
        List<Integer> targets = hasOverride ? List.of() : legalTargets(currentPosition, gamePath, focusCell);
        List<Integer> occupiedTargets = hasOverride ? List.of() : filterOccupied(currentPosition, targets);
        List<Integer> occupied = hasOverride ? List.of() : occupiedSquares(currentPosition);
        // The last move is still read under an override, but it is then used for nothing.
        Move lastMove = model.getLastMove();
        List<ArrowMark> arrows = hasOverride ? List.of() : toArrows(lastMove);
        List<SquareHighlight> markers = hasOverride ? List.of() : toHighlights(lastMove);
        int selectedCell = model.getSelectedSquare();
        // Selection values below 1 become -1 through gameSquareToIndex, as does any selection
        // under an override.
        int selectedAccessibleCell = hasOverride ? -1 : gameSquareToIndex(selectedCell);
        int hoverCell = model.getHoverSquare();
        int hoverAccessibleCell = hasOverride ? -1 : gameSquareToIndex(hoverCell);
        boolean gameFinished = hasOverride || BoardModelQueries.isFinished(model);
        boolean takesInput = !hasOverride && BoardModelQueries.isInteractive(model);
        String finished = describeState(hasOverride, gameFinished);
        // The flag passed here is the model's isInteractive result.
        List<Integer> draggableCells = hasOverride ? List.of() : dragSourceSquares(takesInput);
        String currentTurn = resolveLabel();
        boolean accessibleShowCoordinates = appearance.showCoordinates();
        boolean showOutcome = appearance.showOutcome();
        boolean highlightLastMove = appearance.highlightLastMove();
        boolean showMoveAnnotations = appearance.showMoveAnnotations();
        boolean showMoveArrows = appearance.showMoveArrows();
        int annotationOpacity = appearance.annotationOpacity();
        int annotationWidth = appearance.annotationWidth();
        int selectionHueRed = appearance.selectionHueRed();
        int selectionHueGreen = appearance.selectionHueGreen();
        BoardStage stage = resolveStage();
        // A caller's diff describes the live game, so it is replaced while a preview is shown.
        BoardDiff finalDiff = hasOverride ? emptyDiff() : diff;
        return new BoardView(
                gameGeneration,
                viewGeneration,
                gameFinished,
                takesInput,
                accessibleShowCoordinates,
                showOutcome,
                highlightLastMove,
                showMoveAnnotations,
                showMoveArrows,
                annotationOpacity,
                annotationWidth,
                selectionHueRed,
                selectionHueGreen,
                accessibleMoveCells,
                gamePath,
                targets,
                occupiedTargets,
                draggableCells,
                selectedAccessibleCell,
                hoverAccessibleCell,
                occupied,
                arrows,
                markers,
                finalDiff,
                currentTurn,
                boardMessage,
                stage,
                finished);
    }

    void setOverridePosition(BoardPosition<?, ?, ?> position) {
        // Copying keeps later changes to the caller's position out of the preview.
        overridePosition = Objects.requireNonNull(position, "position").copy();
    }

    /**
     * Reports whether an override was actually removed, so a caller can rebuild only on true.
     */
    boolean clearOverridePosition() {
        if (overridePosition == null) {
            return false;
        }
        overridePosition = null;
        return true;
    }

    /**
     * Picks detail text under an override, empty text for an unfinished game, and status text once
     * it is finished.
     */
    private String describeState(boolean hasOverride, boolean gameFinished) {
        if (hasOverride) {
            return BoardModelQueries.detailText(model);
        }
        if (!gameFinished) {
            return "";
        }
        return BoardModelQueries.statusText(model);
    }

    boolean hasOverridePosition() {
        return overridePosition != null;
    }

    void setStageSource(StageSource source) {
        this.stageSource = Objects.requireNonNull(source, "value");
    }

    private BoardStage resolveStage() {
        // A stage source returning null fails the snapshot with a NullPointerException instead of
        // embedding null.
        return Objects.requireNonNull(stageSource.getStage(), "main-board stage source returned null");
    }

    /**
     * Drag sources exist only when the model is interactive and the position is active. Results are
     * accessible indexes in the board's square order.
     */
    private List<Integer> dragSourceSquares(boolean interactive) {
        if (!interactive) {
            return List.of();
        }
        BoardPosition position = model.getPosition();
        if (position == null || !position.isActive()) {
            return List.of();
        }
        // The set holds game squares from the legal moves. The loop below walks the board's
        // squares in order, so results follow square order, not set order.
        HashSet<Integer> cells = dragSourceIndices(position.copy());
        List<AccessibleSquare> squares = boardSettings.getSquares();
        ArrayList<Integer> result = new ArrayList<>();
        for (AccessibleSquare square : squares) {
            int gameSquare = square.getCell();
            if (cells.contains(gameSquare) && BoardModelQueries.isCellSelectable(model, gameSquare)) {
                result.add(square.getIndex());
            }
        }
        return List.copyOf(result);
    }

    /**
     * Collects the drag source of every legal move, with duplicates merged. An
     * IllegalMoveException becomes IllegalStateException, and a non-Move entry makes asMoveRecord
     * throw IllegalArgumentException.
     */
    private static HashSet<Integer> dragSourceIndices(BoardPosition position) {
        HashSet<Integer> result = new HashSet<>();
        try {
            for (Object engineMove : position.legalMoves()) {
                result.add(asMoveRecord(engineMove).dragSource(position));
            }
        } catch (IllegalMoveException error) {
            throw new IllegalStateException("A legal move has no drag source", error);
        }
        return result;
    }

    /**
     * Passing null is allowed and turns all labels and annotations back into empty text.
     */
    public void setLabelSource(AccessibilityDescriber source) {
        this.labelSource = source;
    }

    private String resolveLabel() {
        if (labelSource == null) {
            return "";
        }
        BoardPosition position = model.getPosition();
        if (position == null) {
            return "";
        }
        return labelSource.describeTurn(position);
    }

    /**
     * Yields an annotation with kind 1 whose cell is the last square of the move's path, or -1 if
     * the path is empty. The after position may be null. A missing label source, before position,
     * move or text gives the empty annotation.
     */
    BoardAnnotation annotateMove(
            long gameGeneration,
            BoardPosition<?, ?, ?> before,
            Move<?, ?> move,
            BoardPosition<?, ?, ?> after) {
        if (
            labelSource == null
            || before == null
            || move == null) {
            return emptyAnnotation();
        }
        String text = labelSource.describeMove(before, move, after);
        if (
            text == null
            || text.isEmpty()) {
            return emptyAnnotation();
        } else {
            List<Integer> moveCells = lastMoveSquares(move, before.copy());
            int playedCell = moveCells.isEmpty() ? -1 : moveCells.getLast();
            return new BoardAnnotation(
                    gameGeneration,
                    1,
                    playedCell,
                    text);
        }
    }

    /**
     * Takes an accessible index, describes the matching game square, and returns kind 3 with the
     * accessible index as its cell.
     */
    BoardAnnotation annotateSquare(long gameGeneration, int square) {
        if (labelSource == null) {
            return emptyAnnotation();
        }
        BoardPosition position = model.getPosition();
        if (position == null) {
            return emptyAnnotation();
        }
        int gameSquare = gameType.accessibleIndex(square);
        String text = labelSource.describeSelectedSquare(position, gameSquare);
        if (
            text == null
            || text.isEmpty()) {
            return emptyAnnotation();
        } else {
            return new BoardAnnotation(
                    gameGeneration,
                    3,
                    square,
                    text);
        }
    }

    /**
     * Wraps the illegal-move message as kind 2 with no cell (-1).
     */
    BoardAnnotation annotateBoard(long gameGeneration) {
        if (labelSource == null) {
            return emptyAnnotation();
        }
        String text = labelSource.illegalMoveMessage();
        if (
            text == null
            || text.isEmpty()) {
            return emptyAnnotation();
        } else {
            return new BoardAnnotation(
                    gameGeneration,
                    2,
                    -1,
                    text);
        }
    }

    String getLabelHeading() {
        if (labelSource == null) {
            return "";
        } else {
            return labelSource.refusedViewChangedMessage();
        }
    }

    String getLabelSubtitle() {
        if (labelSource == null) {
            return "";
        } else {
            return labelSource.refusedPreviewShownMessage();
        }
    }

    /**
     * Goes to the source on every call rather than caching, so snapshots follow live settings.
     */
    private SettingsStore resolveAppearance() {
        return fetchAppearance(appearanceSource);
    }

    private static SettingsStore fetchAppearance(AppearanceSource source) {
        return Objects.requireNonNull(source.getAppearance(), "main-board appearance source returned null");
    }

    /**
     * Converts the accessible index to a game square before asking the model.
     */
    boolean isSelectable(int cell) {
        int gameCell = gameType.accessibleIndex(cell);
        return BoardModelQueries.isCellSelectable(model, gameCell);
    }

    /**
     * A square is active only if the model is interactive, it is selectable, and the model marks it.
     */
    boolean isSquareActive(int cell) {
        return BoardModelQueries.isInteractive(model)
                && isSelectable(cell)
                && (BoardModelQueries.isCellMarked(model, gameType.accessibleIndex(cell)));
    }

    boolean isSquareMarked(int cell) {
        int gameCell = gameType.accessibleIndex(cell);
        return BoardModelQueries.isCellHighlighted(model, gameCell);
    }

    boolean hasSquareContent(int cell) {
        int gameSquare = gameType.accessibleIndex(cell);
        return
            model.isDraggable(gameSquare)
            || model.getSelectedSquare() != -1;
    }

    /**
     * Rejects an empty path or one longer than 30 cells before converting anything. The model
     * receives the game squares and the index of the last one; for three cells that index is 2.
     * The model's result is returned as is.
     */
    boolean applySelectionPath(List<Integer> pathCells, boolean actorIsWhite) {
        if (
            pathCells.isEmpty()
            || pathCells.size() > 30) {
                throw new IllegalArgumentException("main-board selection path is invalid");
        }
        int[] gameSquares = new int[pathCells.size()];
        for (int offset = 0; offset < gameSquares.length; offset++) {
            int cell = pathCells.get(offset);
            gameSquares[offset] = gameType.accessibleIndex(cell);
        }
        return model.handleSquareSequence(
                gameSquares,
                gameSquares.length - 1,
                actorIsWhite);
    }

    /**
     * Converts both ends to game squares and lets the model handle the pair as one action.
     */
    void setConnection(int startCell, int endCell, boolean actorIsWhite) {
        int startGameSquare = gameType.accessibleIndex(startCell);
        int endGameSquare = gameType.accessibleIndex(endCell);
        model.handleSquarePair(startGameSquare, endGameSquare, actorIsWhite);
    }

    void setSquareFlag(int cell, boolean actorIsWhite) {
        int gameSquare = gameType.accessibleIndex(cell);
        // Converts the accessible index to a game square and asks the model to place a piece there
        // for the given side.
        model.placePiece(gameSquare, actorIsWhite);
    }

    void selectSquare(int cell) {
        int gameSquare = gameType.accessibleIndex(cell);
        model.isDropTarget(gameSquare);
    }

    void clearBoardSelection() {
        model.clearSelection();
    }

    /**
     * Does nothing without a last move. A tag outside 1..4 throws before the move is changed.
     * After adding the highlight the model is notified, so the next snapshot shows it.
     */
    void addAnnotation(int startCell, int endCell, int colorTag) {
        Move move = model.getLastMove();
        if (move == null) {
            return;
        }
        int startGameSquare = gameType.accessibleIndex(startCell);
        int endGameSquare = gameType.accessibleIndex(endCell);
        MoveColour color = tagToColor(colorTag);
        move.addHighlight(new MoveHighlight(
                startGameSquare,
                endGameSquare,
                color));
        model.onMarksChanged();
    }

    /**
     * Undoes only the model's last move and only when that move allows it; otherwise nothing
     * happens.
     */
    void undoMove() {
        Move move = model.getLastMove();
        if (
            move != null
            && move.canUndo()) {
            move.undo();
        }
    }

    /**
     * Compares square-to-kind maps of both positions over cells 0 to getCellCount()-1. A cell
     * whose kind differs, or which gained or lost a piece, counts as changed. A changed cell that
     * held a piece before and is not the first path cell counts as captured. Example: a piece
     * jumps from 5 over 7 to 9. Cell 5 changes but is the played cell, 9 changes but was empty,
     * and 7 changes and held a piece, so only 7 is captured.
     */
    BoardDiff diffSnapshot(
            long gameGeneration,
            int viewGeneration,
            BoardPosition<?, ?, ?> before,
            Move<?, ?> move,
            BoardPosition<?, ?, ?> after) {
        if (
            before == null
            || move == null
            || after == null) {
            return emptyDiff();
        } else {
            // Copies keep the move-path and movesFor calls from touching the caller's positions.
            BoardPosition beforePosition = before.copy();
            BoardPosition afterPosition = after.copy();
            List<Integer> movedCells = lastMoveSquares(move, beforePosition);
            Map<Integer, Integer> beforePieces = toSquareMap(gameType.movesFor(beforePosition));
            Map<Integer, Integer> afterPieces = toSquareMap(gameType.movesFor(afterPosition));
            ArrayList<Integer> changedSquareList = new ArrayList<>();
            ArrayList<Integer> capturedSquareList = new ArrayList<>();
            int playedCell = movedCells.isEmpty() ? -1 : movedCells.getFirst();
            for (int cell = 0; cell < gameType.getCellCount(); cell++) {
                Integer beforePiece = beforePieces.get(cell);
                Integer afterPiece = afterPieces.get(cell);
                if (!Objects.equals(beforePiece, afterPiece)) {
                    changedSquareList.add(cell);
                    if (
                        beforePiece != null
                        && cell != playedCell) {
                        capturedSquareList.add(cell);
                    }
                }
            }
            // The destination is the last path cell, while the capture check above excludes the
            // first one.
            int destinationCell = movedCells.isEmpty() ? -1 : movedCells.getLast();
            return new BoardDiff(
                    gameGeneration,
                    viewGeneration,
                    movedCells,
                    capturedSquareList,
                    changedSquareList,
                    destinationCell);
        }
    }

    /**
     * For special variants, targets are the selectable last squares of every legal move, and the
     * path is ignored. Otherwise the path, or the focus cell when the path is empty, is converted
     * to game squares and passed to legalMovesAlong with its last index. Each resulting move
     * contributes the square just past the path. For a two-cell path and a move whose selection
     * path is [a, b, c], the target is c.
     */
    private List<Integer> legalTargets(
            BoardPosition<?, ?, ?> position,
            List<Integer> gamePath,
            int accessibleFocus) {
        if (
            position == null
            || !position.isActive()) {
                return List.of();
        }
        BoardPosition currentPosition = position.copy();
        ArrayList<Integer> targets = new ArrayList<>();
        HashSet<Integer> seen = new HashSet<>();
        if (gameType.isSpecial()) {
            for (Object engineMove : currentPosition.legalMoves()) {
                collectLastSquare(currentPosition, asMoveRecord(engineMove), targets, seen);
            }
            return List.copyOf(targets);
        }
        // An empty path falls back to the focus cell only if that cell is selectable, interactive
        // and marked.
        List<Integer> referencePath = gamePath;
        if (referencePath.isEmpty()) {
            if (!isSelectableSquare(accessibleFocus)) {
                return List.of();
            }
            referencePath = List.of(accessibleFocus);
        }
        int[] gameSquares = new int[referencePath.size()];
        for (int offset = 0; offset < gameSquares.length; offset++) {
            int square = referencePath.get(offset);
            gameSquares[offset] = gameType.accessibleIndex(square);
        }
        for (Object engineMove : currentPosition.legalMovesAlong(
                gameSquares,
                gameSquares.length - 1)) {
            collectSquareAt(currentPosition, asMoveRecord(engineMove), gameSquares.length, targets, seen);
        }
        return List.copyOf(targets);
    }

    private boolean isSelectableSquare(int cell) {
        // The cell >= 0 test stops a focus of -1 from being converted or queried.
        return
            cell >= 0
            && isSelectable(cell)
            && BoardModelQueries.isInteractive(model)
            && (BoardModelQueries.isCellMarked(model, gameType.accessibleIndex(cell)));
    }

    /**
     * Adds a move's final path cell once, and only if it is selectable.
     */
    private void collectLastSquare(
            BoardPosition<?, ?, ?> position,
            Move<?, ?> move,
            List<Integer> targets,
            HashSet<Integer> seen) {
        List<Integer> moveSquares = lastMoveSquares(move, position);
        if (moveSquares.isEmpty()) {
            return;
        }
        Integer cell = moveSquares.getLast();
        if (!isSelectable(cell)) {
            return;
        }
        if (seen.add(cell)) {
            targets.add(cell);
        }
    }

    /**
     * Same as collectLastSquare but without the selectability check; it serves as the fallback in
     * collectSquareAt.
     */
    private void collectLastSquareUnchecked(
            BoardPosition<?, ?, ?> position,
            Move<?, ?> move,
            List<Integer> targets,
            HashSet<Integer> seen) {
        List<Integer> moveSquares = lastMoveSquares(move, position);
        if (moveSquares.isEmpty()) {
            return;
        }
        Integer cell = moveSquares.getLast();
        if (seen.add(cell)) {
            targets.add(cell);
        }
    }

    private void collectSquareAt(
            BoardPosition<?, ?, ?> position,
            Move<?, ?> move,
            int pathLength,
            List<Integer> targets,
            HashSet<Integer> seen) {
        // A move with no selection path, or one no longer than the given path, falls back to its
        // last square.
        int[] moveSquares = moveIndices(move, position);
        if (
            moveSquares == null
            || pathLength >= moveSquares.length) {
            collectLastSquareUnchecked(position, move, targets, seen);
            return;
        }
        // The selection path holds game squares, so the target is converted back to an accessible
        // index.
        int cell = gameType.gameSquareToIndex(moveSquares[pathLength]);
        if (seen.add(cell)) {
            targets.add(cell);
        }
    }

    /**
     * Keeps the targets, in order, whose game square holds a piece in the shown position.
     */
    private List<Integer> filterOccupied(BoardPosition<?, ?, ?> position, List<Integer> targets) {
        if (
            position == null
            || targets.isEmpty()) {
            return List.of();
        } else {
            ArrayList<Integer> occupiedTargets = new ArrayList<>();
            for (Integer cell : targets) {
                if (position.isOccupied(gameType.accessibleIndex(cell))) {
                    occupiedTargets.add(cell);
                }
            }
            return List.copyOf(occupiedTargets);
        }
    }

    private List<Integer> occupiedSquares(BoardPosition<?, ?, ?> position) {
        if (position == null) {
            return List.of();
        }
        // Uses the squares the model reports for this position and converts them with pathCells.
        int[] gameSquares = model.getHighlightSquares(position);
        return gameType.pathCells(gameSquares);
    }

    /**
     * Turns the move's square markers into arrows with colour tags, stopping at 256 entries. An
     * unknown colour throws.
     */
    private List<ArrowMark> toArrows(Move<?, ?> move) {
        if (move == null) {
            return List.of();
        }
        ArrayList<ArrowMark> result = new ArrayList<>();
        for (SquareMarker marker : (List<SquareMarker>) (List<?>) move.getSquareMarkers()) {
            if (result.size() == 256) {
                break;
            }
            int gameSquare = marker.getSquare();
            int cell = gameType.gameSquareToIndex(gameSquare);
            int colorTag = colorToTag(marker.getColour());
            result.add(new ArrowMark(cell, colorTag));
        }
        return List.copyOf(result);
    }

    /**
     * Turns the move's highlights into start and end cells with colour tags, capped at 256 like
     * toArrows.
     */
    private List<SquareHighlight> toHighlights(Move<?, ?> move) {
        if (move == null) {
            return List.of();
        }
        ArrayList<SquareHighlight> result = new ArrayList<>();
        for (MoveHighlight annotation : (List<MoveHighlight>) (List<?>) move.getHighlights()) {
            if (result.size() == 256) {
                break;
            }
            int startGameSquare = annotation.getFrom();
            int startCell = gameType.gameSquareToIndex(startGameSquare);
            int endGameSquare = annotation.getTo();
            int endCell = gameType.gameSquareToIndex(endGameSquare);
            int colorTag = colorToTag(annotation.getColour());
            result.add(new SquareHighlight(
                    startCell,
                    endCell,
                    colorTag));
        }
        return List.copyOf(result);
    }

    private List<Integer> lastMoveSquares(Move<?, ?> move, BoardPosition<?, ?, ?> position) {
        int[] gameSquares = move.pathSquares(position);
        return gameType.pathCells(gameSquares);
    }

    private static int[] moveIndices(Move<?, ?> move, BoardPosition<?, ?, ?> position) {
        return move.selectionPath(position);
    }

    private int gameSquareToIndex(int cell) {
        // Values below 1 map to -1, so both 0 and the -1 used for no selection come out as -1.
        return cell < 1 ? -1 : gameType.gameSquareToIndex(cell);
    }

    /**
     * Builds a map from cell to piece kind; if two entries share a cell, the later one wins.
     */
    private static Map<Integer, Integer> toSquareMap(List<MoveRef> pieces) {
        HashMap<Integer, Integer> result = new HashMap<>(pieces.size());
        for (MoveRef piece : pieces) {
            int cell = piece.getCell();
            int kind = piece.getKind();
            result.put(cell, kind);
        }
        return result;
    }

    /** Returns the neutral diff snapshot. */
    static BoardDiff emptyDiff() {
        return new BoardDiff(
                0L,
                0,
                List.of(),
                List.of(),
                List.of(),
                -1);
    }

    /** Returns the empty annotation. */
    static BoardAnnotation emptyAnnotation() {
        return new BoardAnnotation(0L, 0, -1, "");
    }

    /** Returns the neutral stage shown by the default stage source. */
    static BoardStage defaultStage() {
        return new BoardStage( false, 0, false, false,
                false, false, false, -1,
                false, 0L, 0, 0L,
                -1, -1, -1,
                List.of(), 0L, "", 0,
                new LabelStyle("", 0,
                    false, false, 0,
                    List.of(), List.of()),
                new StageAnimation(2,
                    100, 0));
    }

    /**
     * Engine move lists are untyped, so each entry is checked here and anything other than a Move
     * is rejected.
     */
    private static Move<?, ?> asMoveRecord(Object value) {
        if (value instanceof Move move) {
            return move;
        }
        throw new IllegalArgumentException("main-board engine returned an invalid move");
    }

    /**
     * Inverse of tagToColor: GREEN 1, RED 2, YELLOW 3, BLUE 4. Any other colour, including null,
     * throws.
     */
    private static int colorToTag(MoveColour color) {
        if (color == MoveColour.GREEN) {
            return 1;
        }
        if (color == MoveColour.RED) {
            return 2;
        }
        if (color == MoveColour.YELLOW) {
            return 3;
        }
        if (color == MoveColour.BLUE) {
            return 4;
        }
        throw new IllegalArgumentException("main-board annotation colour is invalid");
    }

    private static MoveColour tagToColor(int tag) {
        if (tag == 1) {
            return MoveColour.GREEN;
        }
        if (tag == 2) {
            return MoveColour.RED;
        }
        if (tag == 3) {
            return MoveColour.YELLOW;
        }
        if (tag == 4) {
            return MoveColour.BLUE;
        }
        throw new IllegalArgumentException("main-board annotation colour tag is invalid");
    }
}
