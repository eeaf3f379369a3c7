/*
 * Turns the session's engine analysis into display data for an analysis panel: engine lines,
 * engine statistics, puzzle details and a player-versus-engine clock strip. It also acts on a
 * chosen line by playing its first move, previewing part of it, inserting it into the game or
 * copying it. The controller hands in engine results through setEngineLine, and getPage builds a
 * page for a revision number from the selected lines. Each line on the page gets a numeric id that
 * stays the same across refreshes of one position, and the id-to-line map is kept per revision.
 * Later requests carrying a revision and an id are checked against that snapshot and against the
 * live session before anything changes.
 */
package BoardGames.UserInterface.Components;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.analysis.WarningDialogs;

import BoardGamesCore.Clock.GameClocks;
import BoardGamesCore.Engine.Analysis.EngineLine;
import BoardGamesCore.Engine.Analysis.EngineLines;
import BoardGamesCore.Engine.Analysis.EvaluatedLine;
import BoardGamesCore.Engine.Analysis.ResultLine;
import BoardGamesCore.Engine.Analysis.ScoredLine;
import BoardGamesCore.Engine.Levels.LevelType;
import BoardGamesCore.Engine.Levels.TimedLevel;
import BoardGamesCore.Game.Session.GameSession;
import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.Move.AmbiguousMoveException;
import BoardGamesCore.GameRecord.Move.IllegalMoveException;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Notation.AccessibilityOptions;
import BoardGamesCore.GameRecord.Notation.MoveNotation;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameRecord.Records.RecordSummary;
import BoardGamesCore.PlayMode;
import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Properties.Types.TextProperty;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.time.DurationFormatUtils;

/**
 * Presents engine lines, puzzle details and clocks for the analysis panel.
 */
public final class EngineLinePresenter implements PlayAnalyseModel {
    /**
     * Upper bound on lines turned into page items; lines past the first 32 are not shown and get
     * no id.
     */
    static final int MAX_LINES_SHOWN = 32;
    /**
     * Mate scores above this many moves are shown as the raw score rather than as a localized
     * "wins in" phrase.
     */
    static final int MAX_MATE_MOVES = 100;
    static final int MAX_PREVIEW_ITEMS = 16;
    /**
     * Log texts for the warning dialogs; the user sees the localized reason passed beside each
     * one.
     */
    static final String BOARD_LEFT_MESSAGE =
            "An engine line was chosen for a position the board has left; nothing was done";
    static final String LINES_NOT_HELD_MESSAGE =
            "An engine line was chosen from lines no longer held; nothing was done";
    static final String CLIPBOARD_FAILED_MESSAGE =
            "Unable to copy the engine line to the Toolkit clipboard";
    /**
     * Matches the five detail pairs buildPuzzleInfo adds: source, composer, material, difficulty
     * and result.
     */
    private static final int PUZZLE_INFO_CAPACITY = 5;
    /**
     * A clock with from 0 to 29 999 ms remaining is flagged as low time.
     */
    private static final long FAST_MOVE_MILLIS = 30_000L;
    private static final String EMPTY_TEXT = "";

    /**
     * Source of the session, settings, localization, clipboard and busy flag read by every method.
     */
    private final BoardGameApplication application;
    /**
     * Receives preview positions from setDepth and a reset before a move is played or a preview is
     * cleared.
     */
    private final PositionListener previewSink;
    /**
     * Id-to-line map for the most recent page only; it is cleared and refilled on each getPage and
     * read by setSelected and setDepth.
     */
    private final Map<Long, EngineLine> engineLines = new HashMap<>();
    /**
     * Per-revision snapshots of the page's lines, so insertMove and copyMove can resolve an id
     * against the page the user actually saw.
     */
    private final RecentEntryCache lineCache = new RecentEntryCache();
    /**
     * Ids from the last build, keyed by position, move and occurrence, so a line that reappears
     * after a refresh keeps its id.
     */
    private Map<LineKey, Long> lineIds = new HashMap<>();
    /**
     * Next fresh id; ids start at 1 and only grow.
     */
    private long nextLineId = 1L;
    /**
     * Game record and variation that the last page was built for; isLineHeld compares against
     * them.
     */
    private RecordSummary lastGame;
    private String lastPosition;
    /**
     * Engine result the page is built from, or null when there is none.
     */
    private EngineLines selectedLines;

    /**
     * Both arguments are required; a null one fails here rather than on first use.
     */
    public EngineLinePresenter(BoardGameApplication application, PositionListener previewSink) {
        this.application = Objects.requireNonNull(application, "application");
        this.previewSink = Objects.requireNonNull(previewSink, "previewSink");
    }

    /** The engine line choice the controller hands on: the lines it is one of, or none. */
    @Override
    public void setEngineLine(BoardGamesCore.Engine.analysis.EngineLine line) {
        // Only an EngineLines result is kept; any other kind, or null, clears the selection
        // through the overload below.
        setEngineLine(line instanceof EngineLines lines ? lines : null);
    }

    /**
     * Null, or a result for the board's current position, always replaces the selection.
     */
    public void setEngineLine(EngineLines engineLine) {
        if (engineLine == null || matchesCurrentPosition(engineLine)) {
            selectedLines = engineLine;
            return;
        }
        // A result for the position before the last move is kept only while
        // no held result matches the current position.
        if (selectedLines == null || !matchesCurrentPosition(selectedLines)) {
            // Accepts a result for the position before the last move only under the conditions
            // checked in matchesLastMove.
            if (matchesLastMove(engineLine)) {
                selectedLines = engineLine;
            }
        }
    }

    /**
     * True only in PLAY mode for an unfinished game whose board is at its last position, with at
     * least one move played, and only when the line was computed for the position one move
     * earlier.
     */
    private boolean matchesLastMove(EngineLines engineLine) {
        GameSession session = application.session;
        if (application.settings.MODE.get() != PlayMode.PLAY
                || session.isFinished()) {
            return false;
        }
        int posInd = session.positionIndex();
        return posInd > 0 && session.isAtLastPosition() &&
                engineLine.isFor(session.positionAt(posInd - 1).toFen(false));
    }

    void clearSelection() {
        selectedLines = null;
    }

    /**
     * Builds the whole page, keyed by revision. A changed game record or variation drops the
     * stored ids, so lines of a new position always get fresh ids. Lines are rebuilt first, their
     * id map is snapshotted into lineCache under the revision, and then engine status, puzzle info
     * and the button labels are added.
     */
    @Override
    public PositionPage getPage(long revision) {
        GameSession session = application.session;
        RecordSummary gameInfo = session.gameRecord();
        String posFEN = session.variation();
        // The game record is compared by identity, so a different record object counts as an
        // update even when its content is equal.
        boolean updated = gameInfo != lastGame || !Objects.equals(posFEN, lastPosition);
        // The double negation keeps last-move lines only when nothing changed since the last page;
        // after any change they are dropped too.
        if (selectedLines != null && !matchesCurrentPosition(selectedLines)
                && !(!updated && matchesLastMove(selectedLines))) {
            // Lines for another position are dropped unless they belong to the
            // move just played in an unchanged game.
            selectedLines = null;
        }

        if (updated) {
            lineIds.clear();
        }
        lastGame = gameInfo;
        lastPosition = posFEN;

        // Cleared before buildLineItems refills it, so ids from an older page no longer resolve in
        // setSelected or setDepth.
        engineLines.clear();
        PlayMode playMode = application.settings.MODE.get();
        int modeId = modeId(playMode);
        String modeLabel = modeLabel(playMode);

        List<LineItem> lines = buildLineItems();
        // An immutable copy, so later rebuilds of engineLines cannot alter what an older revision
        // resolves to.
        Map<Long, EngineLine> metadata = Map.copyOf(engineLines);
        CachedLines cached = new CachedLines(gameInfo, posFEN, metadata);
        lineCache.put(revision, cached);

        EngineStatus engine = buildEngineStatus();
        PuzzleInfo puzzle = buildPuzzleInfo(playMode);
        BoardGameLocalization localization = application.localization;
        String insertLabel = truncateText(localization.ENGINE_INSERT_LINE.text());
        String copyLabel = truncateText(localization.ENGINE_COPY_LINE.text());
        // Move typing is offered only while the session's input is not locked.
        boolean typingMoves = !session.input().isLocked();

        return new PositionPage(
                revision, modeId, modeLabel, lines, engine, puzzle, insertLabel, copyLabel, typingMoves);
    }

    /**
     * Each label comes from the application's localization, or from the GameNames fallback when
     * the first is blank.
     */
    @Override
    public ClockSettings getSettings() {
        BoardGameLocalization localization = application.localization;
        BoardGameLocalization fallback = GameNames.getLocalization();
        String enginelines = GameNames.firstNonBlankName(localization.EVALUATIONS_ENGINE_LINES, fallback.EVALUATIONS_ENGINE_LINES);
        String line = GameNames.firstNonBlankName(localization.EVALUATIONS_LINE, fallback.EVALUATIONS_LINE);
        String move = GameNames.firstNonBlankName(localization.MOVE, fallback.MOVE);
        String continuation = GameNames.firstNonBlankName(localization.EVALUATIONS_LINE_CONTINUATION, fallback.EVALUATIONS_LINE_CONTINUATION);
        String Evaluations = GameNames.firstNonBlankName(localization.MAIN_WINDOW_PART_EVALUATIONS, fallback.MAIN_WINDOW_PART_EVALUATIONS);
        String Engine = GameNames.firstNonBlankName(localization.ENGINE, fallback.ENGINE);
        String Statistics = GameNames.firstNonBlankName(localization.STATISTICS, fallback.STATISTICS);
        String Puzzle = GameNames.firstNonBlankName(localization.PUZZLE, fallback.PUZZLE);
        String Solution = GameNames.firstNonBlankName(localization.SOLUTION, fallback.SOLUTION);
        String Difficulty = GameNames.firstNonBlankName(localization.DIFFICULTY, fallback.DIFFICULTY);
        String VS = GameNames.firstNonBlankName(localization.VS, fallback.VS);
        String Player = GameNames.firstNonBlankName(localization.ONLINE_PLAY_TOURNAMENT_PLAYERS, fallback.ONLINE_PLAY_TOURNAMENT_PLAYERS);
        String insertLineLabel = GameNames.firstNonBlankName(localization.ENGINE_INSERT_LINE, fallback.ENGINE_INSERT_LINE);
        String copyLineLabel = GameNames.firstNonBlankName(localization.ENGINE_COPY_LINE, fallback.ENGINE_COPY_LINE);
        return new ClockSettings(
                enginelines, line, move, continuation, Evaluations,
                Engine, Statistics, Puzzle, Solution, Difficulty, VS,
                Player, insertLineLabel, copyLineLabel);
    }

    @Override
    public ClockPanel getClockState() {
        return createClockPanel(application.settings.MODE.get());
    }

    /**
     * Compares against the FEN of the live board, with false passed to toFen as everywhere else in
     * this class.
     */
    private boolean matchesCurrentPosition(EngineLines engineLine) {
        return engineLine.isFor(application.session.position().toFen(false));
    }

    @Override
    public void setSelected(long lineId, boolean select) {
        if (application.isBusy()) {
            return;
        }

        EngineLine line = engineLines.get(lineId);
        if (line == null || !isLineHeld(line)) {
            return;
        }

        String moveText = lineMoveText(line);
        if (moveText == null || moveText.isEmpty()) {
            return;
        }

        GameSession session = application.session;
        MoveNotation notation = session.game().variant().notation();
        Position position = session.position();
        Move move;
        try {
            move = notation.parse(moveText, position);
        } catch (AmbiguousMoveException | IllegalMoveException | RuntimeException ignored) {
            return;
        }
        if (!position.isLegal(move)) {
            return;
        }
        // The preview is reset before the move is played, so no preview is left over the new
        // position.
        previewSink.onReset();
        session.playMove(move, select);
    }

    @Override
    public void setDepth(long lineId, int depth) {
        GameSession session = application.session;
        if (depth <= 0) {
            previewSink.onReset();
            return;
        }

        EngineLine line = engineLines.get(lineId);
        if (line == null || !isLineHeld(line)) {
            return;
        }

        // Only the legal prefix of the line is available, so a line broken after two moves
        // previews at most two.
        List<Move> moves = extractLineMoves(line);
        if (moves.isEmpty()) {
            return;
        }

        Position position = session.position().copy();
        int maxDepth = Math.min(depth, moves.size());
        for (int i = 0; i < maxDepth; ++i) {
            position.play(moves.get(i));
        }
        previewSink.onPositionChanged(position);
    }

    @Override
    public void insertMove(long requestId, long lineId) {
        if (application.isBusy()) {
            return;
        }

        EngineLine line = findLine(requestId, lineId, true);
        if (line == null) {
            return;
        }

        List<Move> moves = extractLineMoves(line);
        if (moves.isEmpty()) {
            return;
        }

        GameSession session = application.session;
        ArrayList<Move> moveList = new ArrayList<>();
        for (Move move : session.movesUpTo(session.positionIndex())) {
            // The existing moves are copied before they are handed back to setMoves together with
            // the new ones.
            moveList.add(move.copy());
        }
        moveList.addAll(moves);
        session.setMoves(moveList, false);
    }

    @Override
    public void copyMove(long requestId, long lineId) {
        EngineLine line = findLine(requestId, lineId, false);
        if (line == null) {
            return;
        }

        List<Move> moves = extractLineMoves(line);
        if (moves.isEmpty()) {
            return;
        }

        Position position = application.session.position();
        application.clipboard.copyMoves(position, moves).whenComplete(new LineCopyCallback(this));
    }

    /**
     * Resolves an id from a page revision and shows a warning when it cannot. A revision no longer
     * cached, or an id not on that page, gives the "lines changed" reason. A line whose game,
     * variation or position differs from the live session gives the "board moved" reason. The
     * insertion flag only chooses which operation name the dialog shows.
     */
    private EngineLine findLine(long requestId, long lineId, boolean insertion) {
        CachedLines cached = lineCache.get(requestId);
        Map<Long, EngineLine> metadata = cached == null ? null : cached.lines();
        EngineLine line = metadata == null ? null : metadata.get(lineId);
        if (line == null) {
            showLineError(
                    insertion, LINES_NOT_HELD_MESSAGE,
                    application.localization.ENGINE_LINE_LINES_CHANGED);
            return null;
        }
        if (!isLineCurrent(cached, line)) {
            showLineError(
                    insertion, BOARD_LEFT_MESSAGE,
                    application.localization.ENGINE_LINE_BOARD_MOVED);
            return null;
        }
        return line;
    }

    /**
     * Unlike isLineHeld, this checks the snapshot of the requested revision rather than the last
     * page built, so a request from an older page is judged by what that page showed.
     */
    private boolean isLineCurrent(CachedLines cached, EngineLine line) {
        GameSession session = application.session;
        RecordSummary gameInfo = session.gameRecord();
        String posFEN = session.variation();
        RecordSummary cachedGame = cached.game();
        String cachedFEN = cached.variation();
        if (gameInfo != cachedGame || !Objects.equals(posFEN, cachedFEN)) {
            return false;
        }

        String currentFEN = session.position().toFen(false);
        return line.fen().equals(currentFEN);
    }

    /**
     * The dialog gets the insert or copy operation name and the localized reason, while logMessage
     * stays in English.
     */
    private void showLineError(boolean insertion, String logMessage, TextProperty message) {
        BoardGameLocalization localization = application.localization;
        String operation =
                (insertion ? localization.ENGINE_INSERT_LINE : localization.ENGINE_COPY_LINE).text();
        String reason = message.text();
        WarningDialogs.showWarning(application, logMessage, operation, reason);
    }

    /**
     * A null failure means there is nothing to report, so no dialog appears.
     */
    void showCopyError(Throwable failure) {
        if (failure == null) {
            return;
        }
        BoardGameLocalization localization = application.localization;
        String operation = localization.ENGINE_COPY_LINE.text();
        String message = localization.WARNING_CLIPBOARD_WRITE_FAILED.text();
        WarningDialogs.showWarningWithError(
                application, CLIPBOARD_FAILED_MESSAGE, failure, operation, message);
    }

    /**
     * Turns up to 32 selected lines into page items, registering each one in engineLines under its
     * id. With no selection, or an empty one, the stored ids are cleared as well, so lines shown
     * later all get fresh ids. The new id map replaces the old one only after all lines are
     * assigned, so lookups of previous ids during the loop still see the last build.
     */
    private List<LineItem> buildLineItems() {
        EngineLines engineLine = selectedLines;
        List<LineItem> linesList = List.<LineItem>of();
        if (engineLine == null || engineLine.isEmpty()) {
            lineIds.clear();
            return linesList;
        }
        List<EngineLine> lines = engineLine.lines();
        int linesSize = Math.min(lines.size(), MAX_LINES_SHOWN);
        // Computed once per page and compared with each line's move to mark the line that repeats
        // the game's next move.
        String hint = nextMoveHint();
        ArrayList<LineItem> lineItems = new ArrayList<>(linesSize);
        HashMap<LineKey, Long> newIds = new HashMap<>();
        for (int idx = 0; idx < linesSize; ++idx) {
            EngineLine line = lines.get(idx);
            long lineId = assignLineId(line, newIds);
            engineLines.put(lineId, line);
            lineItems.add(buildLineItem(lineId, line, hint));
        }
        lineIds = newIds;
        return lineItems;
    }

    /**
     * The key is the line's FEN, its first-move text and an occurrence count, so two lines with
     * the same position and move still get distinct ids. For example, two lines both starting with
     * "e4" get occurrences 0 and 1. An id from the previous build with the same key is reused,
     * otherwise a fresh one is taken, and the call throws once the counter reaches Long.MAX_VALUE.
     */
    private long assignLineId(EngineLine line, Map<LineKey, Long> newIds) {
        String fullFEN = line.fen();
        String moveFEN = lineMoveText(line);
        int occurrence = 0;
        for (;;) {
            LineKey key = new LineKey(fullFEN, moveFEN, occurrence);
            if (newIds.containsKey(key)) {
                ++occurrence;
                continue;
            }
            Long previousId = lineIds.get(key);
            long lineId;
            if (previousId != null) {
                lineId = previousId;
            } else {
                if (nextLineId == Long.MAX_VALUE) {
                    throw new IllegalStateException("evaluation line identities are exhausted");
                }
                lineId = nextLineId++;
            }
            newIds.put(key, lineId);
            return lineId;
        }
    }

    /**
     * Builds one page item. A ResultLine becomes kind 3 with "-" as its move text, only the result
     * and an optional comment as segments, and no moves. A ScoredLine becomes kind 1 with score,
     * result and depth; any other line is cast to EvaluatedLine and becomes kind 2 with result,
     * evaluation and a percentage. The move is parsed in the variant's notation from the line's
     * own FEN and shown in the user's chosen move format.
     */
    private LineItem buildLineItem(long lineId, EngineLine line, String hint) {
        MoveNotation serNotation = application.session.game().variant().notation();
        MoveNotation dispNotation = application.settings.MOVE_FORMAT.get();
        BoardGameLocalization localization = application.localization;
        ArrayList<TextSegment> segments = new ArrayList<>();
        if (line instanceof ResultLine) {
            ResultLine mateLine = (ResultLine)line;
            segments.add(makeSegment(
                    resultLabel(mateLine.result(), localization), 0, 1));
            String comment = mateLine.comment();
            if (comment != null && !comment.isEmpty()) {
                segments.add(makeSegment("(" + comment + ")", 1, 0));
            }
            List<String> lineMoves = List.<String>of();
            return new LineItem(lineId, 3, "-", false, false, segments, lineMoves);
        }
        Position position = application.session.game().positionParser().parse(line.fen());
        String moveFEN = lineMoveText(line);
        String fullMoveText = formatMove(moveFEN, serNotation, dispNotation, position);
        String moveText = truncateText(fullMoveText);
        // Compares the line's raw move text with the hint, ignoring case and surrounding
        // whitespace.
        boolean sameHint = sameLineText(moveFEN, hint);
        int kind = 2;
        if (line instanceof ScoredLine) {
            kind = 1;
            ScoredLine scored = (ScoredLine)line;
            String score = scored.score();
            // A mate score such as "M3" is turned into a localized phrase; any other score is
            // shown as it is.
            if (score != null && !score.isEmpty()) {
                segments.add(makeSegment(
                        localizeScore(score, position, localization), 0, 1));
            }
            if (scored.hasResult()) {
                String result = resultLabel(scored.result(), localization);
                if (!result.isEmpty()) {
                    segments.add(makeSegment(result, 2, 1));
                }
            }
            int depth = scored.depth();
            if (depth > 0) {
                segments.add(makeSegment(
                        localization.DEPTH.text() + " " + depth, 1, 0));
            }
        } else {
            EvaluatedLine evalLine = (EvaluatedLine)line;
            Colour winner = evalLine.result();
            if (winner != null) {
                String result = resultLabel(winner, localization);
                if (!result.isEmpty()) {
                    segments.add(makeSegment(result, 0, 1));
                }
            }
            String evaluation = evalLine.evaluation();
            if (evaluation != null && !evaluation.isEmpty()) {
                segments.add(makeSegment(evaluation, 1, 0));
            }
            int drawnChange = evalLine.percentage();
            // A value of 0 or less is left out of the segments.
            if (drawnChange > 0) {
                segments.add(makeSegment(drawnChange + "%", 0, 0));
            }
        }
        List<String> lineMoves = formatLineMoves(line, serNotation, dispNotation, position);
        // A line is selectable only when it belongs to the board as of the last page and at least
        // its first move is legal from the live position.
        boolean selectable = isLineHeld(line) && !extractLineMoves(line).isEmpty();
        return new LineItem(lineId, kind, moveText, sameHint, selectable, segments, lineMoves);
    }

    /**
     * Formats the continuation after the first move for display. The first move is played on a
     * copy of the line's position; if it fails to parse, the continuation is parsed from the
     * unchanged copy. At the first token that fails, that token and every later one are shown
     * unformatted. For example, tokens "a b c" where b fails show as formatted a, then raw b and
     * c.
     */
    private List<String> formatLineMoves(
            EngineLine line, MoveNotation serNotation, MoveNotation dispNotation, Position position) {
        String moveFEN = lineMoveText(line);
        String moveListText = lineContinuation(line);
        Position workPosition = position.copy();
        if (moveFEN != null && !moveFEN.isEmpty()) {
            try {
                workPosition.play(serNotation.parse(moveFEN, workPosition));
            } catch (AmbiguousMoveException | IllegalMoveException | RuntimeException ignored) {
                // Fall through and parse from the current position.
            }
        }
        List<String> moveListShown = List.<String>of();
        if (moveListText == null || moveListText.isEmpty()) {
            return moveListShown;
        }

        // Continuation moves are separated by runs of whitespace.
        String[] moveListArray = moveListText.split("\\s+");
        Position lastValid = workPosition.copy();
        ArrayList<String> moveList = new ArrayList<>();
        for (int i = 0; i < moveListArray.length; i++) {
            try {
                Move move = serNotation.parse(moveListArray[i], lastValid);
                moveList.add(truncateText(
                        dispNotation.format(move, lastValid, AccessibilityOptions.DISPLAY)));
                lastValid.play(move);
            } catch (AmbiguousMoveException | IllegalMoveException | RuntimeException ignored) {
                for (int j = i; j < moveListArray.length; j++) {
                    moveList.add(truncateText(moveListArray[j]));
                }
                break;
            }
        }
        return moveList;
    }

    /**
     * Parses the line's moves from the live board, not from the line's FEN, and returns the legal
     * prefix. Parsing stops at the first move that fails to parse or is illegal, so a bad first
     * move gives an empty list even when later moves look valid. A ResultLine always gives an
     * empty list.
     */
    private List<Move> extractLineMoves(EngineLine line) {
        ArrayList<Move> moves = new ArrayList<>();
        if (line instanceof ResultLine) {
            return moves;
        }

        GameSession session = application.session;
        final MoveNotation notation = session.game().variant().notation();
        Position position = session.position().copy();
        String moveFEN = lineMoveText(line);
        if (moveFEN != null && !moveFEN.isEmpty()) {
            try {
                Move move = notation.parse(moveFEN, position);
                if (!position.isLegal(move)) {
                    return moves;
                }
                moves.add(move);
                position.play(move);
            } catch (AmbiguousMoveException | IllegalMoveException | RuntimeException ignored) {
                return moves;
            }
        }

        String moveListText = lineContinuation(line);
        if (moveListText == null || moveListText.isEmpty()) {
            return moves;
        }

        for (String moveText : moveListText.split("\\s+")) {
            try {
                Move move = notation.parse(moveText, position);
                if (!position.isLegal(move)) {
                    return moves;
                }
                moves.add(move);
                position.play(move);
            } catch (AmbiguousMoveException | IllegalMoveException | RuntimeException ignored) {
                return moves;
            }
        }
        return moves;
    }

    /**
     * An empty status is returned when there is no selection or it reports no statistics.
     * Otherwise the depth range, position count, speed and time are each added only when present
     * or above zero, together with the engine name, or an empty string when there is none.
     */
    private EngineStatus buildEngineStatus() {
        EngineLines engineLine = selectedLines;
        if (engineLine == null || !engineLine.hasStatistics()) {
            return EngineStatus.empty();
        }

        BoardGameLocalization localization = application.localization;
        ArrayList<String> engineInfo = new ArrayList<>();
        String depthText = depthRange(engineLine);
        if (!depthText.isEmpty()) {
            engineInfo.add(localization.DEPTH.text() + ": " + depthText);
        }
        long Positions = engineLine.positions();
        if (Positions > 0) {
            engineInfo.add(localization.POSITIONS.text() + ": " + formatCount(Positions));
        }
        long Rate = engineLine.positionsPerSecond();
        if (Rate > 0) {
            engineInfo.add(localization.PER_SEC.text() + ": " + formatCount(Rate));
        }
        long time = engineLine.time();
        if (time > 0) {
            engineInfo.add(localization.TIME.text() + ": " + formatTime(time));
        }
        String engineName = engineLine.engineName();
        String engine = truncateText(engineName == null ? EMPTY_TEXT : engineName);
        List<String> info = truncateAll(engineInfo);
        return new EngineStatus(true, engine, info);
    }

    /**
     * Builds the depth text. When the ScoredLine depths differ it gives a range: depths 12, 14 and
     * 0 give "12–14", since the 0 is skipped. With a single depth the result's own depth is
     * preferred when above zero, then the lines' depth, and otherwise an empty string.
     */
    static String depthRange(EngineLines engineLine) {
        int minDepth = Integer.MAX_VALUE;
        int maxDepth = 0;
        for (EngineLine line : engineLine.lines()) {
            if (line instanceof ScoredLine) {
                int depth = ((ScoredLine)line).depth();
                if (depth <= 0) {
                    continue;
                }
                minDepth = Math.min(minDepth, depth);
                maxDepth = Math.max(maxDepth, depth);
            }
        }
        if (maxDepth > minDepth) {
            return minDepth + "\u2013" + maxDepth;
        }
        int depth = engineLine.depth();
        if (depth > 0) {
            return String.valueOf(depth);
        }
        if (maxDepth > 0) {
            return String.valueOf(maxDepth);
        }
        return "";
    }

    /**
     * Returns an empty panel outside puzzle mode. With no puzzle loaded the title ends in " ?",
     * and with no game record the title carries only the puzzle number; both cases have no
     * details, no moves and -1 as the active level. Otherwise five detail pairs are built from the
     * record's start position and metadata, and the level index marks the difficulty band.
     */
    private PuzzleInfo buildPuzzleInfo(PlayMode playMode) {
        if (playMode != PlayMode.PUZZLE) {
            return PuzzleInfo.empty();
        }

        GameSession session = application.session;
        BoardGameLocalization localization = application.localization;
        String solution = truncateText(localization.SOLUTION.text());
        if (!session.hasPuzzle()) {
            String puzzle = truncateText(localization.PUZZLE.text() + " ?");
            List<TextPair> details = List.<TextPair>of();
            List<String> moves = List.<String>of();
            return new PuzzleInfo(true, puzzle, solution, details, -1, moves);
        }

        RecordSummary gameInfo = session.gameRecord();
        String puzzle = truncateText(localization.PUZZLE.text() + " " + session.puzzleNumber());
        if (gameInfo == null) {
            List<TextPair> details = List.<TextPair>of();
            List<String> moves = List.<String>of();
            return new PuzzleInfo(true, puzzle, solution, details, -1, moves);
        }

        ArrayList<TextPair> details = new ArrayList<>(PUZZLE_INFO_CAPACITY);
        Position startPosition = gameInfo.startPosition();
        Side toPlay = startPosition.sideToMove();
        Colour result = gameInfo.result();
        int difficulty = gameInfo.difficulty();
        String source = orEmpty(gameInfo.source());
        details.add(makePair(localization.SOURCE.text(), source));
        String composer = orEmpty(gameInfo.composer());
        details.add(makePair(localization.COMPOSER.text(), composer));
        // Material is written as black count, a dash, then white count, for example "12-11".
        String material = startPosition.pieceCount(Side.BLACK)
                + "-" + startPosition.pieceCount(Side.WHITE);
        details.add(makePair(localization.MATERIAL.text(), material));
        details.add(makePair(localization.DIFFICULTY.text(), levelLabel(difficulty, localization)));
        details.add(makePair(localization.RESULT.text(), turnResultLabel(result, toPlay, localization)));
        int active = levelIndex(difficulty);
        List<String> moves = truncateAll(formatGameMoves());
        return new PuzzleInfo(true, puzzle, solution, details, active, moves);
    }

    /**
     * Lists at most 512 moves of the current variation in the user's move format. Moves at or past
     * the board's position index are written as "?"; at index 3, moves 1 to 3 are formatted and
     * the rest are masked. Each move is formatted from the position before it: move i + 1 from
     * position i.
     */
    private List<String> formatGameMoves() {
        GameSession session = application.session;
        RecordSummary gameInfo = session.gameRecord();
        if (gameInfo == null) {
            return List.<String>of();
        }

        String FEN = session.variation();
        int total = gameInfo.moveCount(FEN);
        int moveIndex = session.positionIndex();
        int movesShown = Math.min(total, 512);
        ArrayList<String> moves = new ArrayList<>(movesShown);
        MoveNotation notation = application.settings.MOVE_FORMAT.get();
        for (int i = 0; i < movesShown; i++) {
            if (i >= moveIndex) {
                moves.add("?");
                continue;
            }
            Position position = gameInfo.positionAt(FEN, i);
            Move move = gameInfo.moveAt(FEN, i + 1);
            StringBuilder moveText = new StringBuilder();
            notation.formatTo(move, moveText, position, AccessibilityOptions.DISPLAY);
            moves.add(moveText.toString());
        }
        return moves;
    }

    /**
     * Only PLAY mode gets a clock panel. Times are shown only when the level is a TimedLevel and
     * the session has clocks; otherwise both sides get names and no time. The first clock's label
     * is the player or the engine according to PLAYER_IS_FIRST. Which side is active follows
     * whether the side to move is the player's side, and the right side is always the opposite of
     * the left.
     */
    private ClockPanel createClockPanel(PlayMode playMode) {
        if (playMode != PlayMode.PLAY) {
            return ClockPanel.empty();
        }

        GameSession session = application.session;
        LevelType levelType = application.settings.LEVEL.get();
        GameClocks timeControls = session.clocks();
        boolean useClocks = levelType instanceof TimedLevel && timeControls != null;
        Side playerSide = application.session.game().variant().playerSide();
        Position position = session.position();
        boolean isPlayerTurn = position != null && position.isBlackToMove() == playerSide.isBlack();
        BoardGameLocalization localization = application.localization;
        String vs = truncateText(localization.VS.text());
        Side leftSide = playerSide;
        String playerLabel = localization.PLAY_BAND_YOU.text();
        String engineLabel = application.settings.ENGINE.text();
        boolean playerFirst = application.settings.PLAYER_IS_FIRST.get();
        String firstLabel = playerFirst ? playerLabel : engineLabel;
        String secondLabel = playerFirst ? engineLabel : playerLabel;
        boolean leftLight = leftSide.isBlack();
        boolean leftActive = isPlayerTurn;
        Side rightSide = leftSide.opposite();
        boolean rightLight = rightSide.isBlack();
        boolean rightActive = leftActive ^ true;
        ClockSide left;
        ClockSide right;
        if (useClocks) {
            left = clockSide(firstLabel, timeControls.first.remaining, leftActive, leftLight);
            right = clockSide(secondLabel, timeControls.second.remaining, rightActive, rightLight);
        } else {
            left = plainClockSide(firstLabel, leftActive, leftLight);
            right = plainClockSide(secondLabel, rightActive, rightLight);
        }
        return new ClockPanel(true, vs, left, right);
    }

    /**
     * Without a remaining duration the time reads "-" and low time is never flagged; otherwise the
     * time is formatted by DurationFormatUtils as hours, minutes and seconds.
     */
    private static ClockSide clockSide(
            String label, Duration remaining, boolean active, boolean whiteSide) {
        String name = orDash(label);
        String time = "-";
        boolean lowTime = false;
        if (remaining != null) {
            long millis = remaining.toMillis();
            time = DurationFormatUtils.formatDurationHMS(millis);
            lowTime = millis >= 0 && millis < FAST_MOVE_MILLIS;
        }
        return new ClockSide(name, time, active, lowTime, whiteSide);
    }

    private static ClockSide plainClockSide(String label, boolean active, boolean whiteSide) {
        String name = orDash(label);
        return new ClockSide(name, "", active, false, whiteSide);
    }

    /**
     * A null or blank name is shown as "-".
     */
    private static String orDash(String value) {
        return truncateText(value == null || value.isBlank() ? "-" : value);
    }

    private String modeLabel(PlayMode playMode) {
        BoardGameLocalization localization = application.localization;
        String label;
        if (playMode == PlayMode.PUZZLE) {
            label = localization.PUZZLE.text();
        } else if (playMode == PlayMode.PLAY) {
            label = localization.PLAY.text();
        } else {
            label = localization.ANALYSE.text();
        }
        return truncateText(label);
    }

    /**
     * Fixed codes for the page: PUZZLE 3, PLAY 1, ONLINE 4, and 2 for any other mode.
     */
    private static int modeId(PlayMode playMode) {
        if (playMode == PlayMode.PUZZLE) {
            return 3;
        }
        if (playMode == PlayMode.PLAY) {
            return 1;
        }
        if (playMode == PlayMode.ONLINE) {
            return 4;
        }
        return 2;
    }

    /**
     * Returns the game's next move only in ANALYSIS mode, when a game is loaded, the board is not
     * at its last position and that move exists. It is formatted in the variant's notation with
     * PLAIN options, so it can be compared with a line's raw move text.
     */
    private String nextMoveHint() {
        if (application.settings.MODE.get() != PlayMode.ANALYSIS) {
            return EMPTY_TEXT;
        }
        GameSession session = application.session;
        if (!session.hasGame() || session.isAtLastPosition()) {
            return EMPTY_TEXT;
        }
        int posInd = session.positionIndex();
        Move nextMove = session.moveAt(posInd + 1);
        if (nextMove == null) {
            return EMPTY_TEXT;
        }
        Position position = session.positionAt(posInd);
        return session.game().variant().notation()
                .format(nextMove, position, AccessibilityOptions.PLAIN);
    }

    /**
     * True only when the session's game record and variation are still those of the last page and
     * the line's FEN equals the live board's FEN.
     */
    private boolean isLineHeld(EngineLine line) {
        GameSession session = application.session;
        RecordSummary gameInfo = session.gameRecord();
        String posFEN = session.variation();
        if (gameInfo != lastGame || !Objects.equals(posFEN, lastPosition)) {
            return false;
        }
        String fullFEN = session.position().toFen(false);
        return line.fen().equals(fullFEN);
    }

    private String localizeScore(String value, Position position, BoardGameLocalization loc) {
        // The side to move comes from the line's position, so a mate score is read from that
        // side's point of view.
        Side toMove = position.isBlackToMove() ? Side.BLACK : Side.WHITE;
        String mated = localizeMateScore(value, toMove, loc);
        return mated != null ? mated : value;
    }

    /**
     * Reads scores of the form "M" then a number, with an optional leading minus. "M3" with White
     * to move gives the White-wins phrase, a space, 3, a space and the plural move word; "-M1"
     * gives the opponent's phrase with the singular. Anything else, including a count outside 1 to
     * 100 or a non-numeric count, returns null so the caller keeps the raw score.
     */
    private static String localizeMateScore(String value, Side toMove, BoardGameLocalization loc) {
        if (value.isEmpty()) {
            return null;
        }
        boolean favourable = value.charAt(0) != '-';
        String score = favourable ? value : value.substring(1);
        if (score.isEmpty() || score.charAt(0) != 'M') {
            return null;
        }
        int movesToDisplay;
        try {
            movesToDisplay = Integer.parseInt(score.substring(1));
        } catch (NumberFormatException ex) {
            return null;
        }
        if (movesToDisplay < 1 || movesToDisplay > MAX_MATE_MOVES) {
            return null;
        }
        String BlackWins = loc.BLACK_WINS_IN.text();
        String WhiteWins = loc.WHITE_WINS_IN.text();
        String favorable = toMove.isBlack() ? BlackWins : WhiteWins;
        String opponent = toMove.isBlack() ? WhiteWins : BlackWins;
        String winner = favourable ? favorable : opponent;
        return winner + " " + movesToDisplay + " "
                + (movesToDisplay == 1 ? loc.MOVE.text() : loc.MOVES.text());
    }

    /**
     * A null result, or one that is neither a win nor a draw, gives an empty label, which callers
     * skip.
     */
    private static String resultLabel(Colour result, BoardGameLocalization loc) {
        if (result == null) {
            return "";
        }
        if (result.isBlackWin()) {
            return loc.BLACK_WIN.text();
        }
        if (result.isWhiteWin()) {
            return loc.WHITE_WIN.text();
        }
        if (result.isDraw()) {
            return loc.DRAWN.text();
        }
        return "";
    }

    /**
     * Chooses a puzzle result phrase from the recorded result and the side to move at the start. A
     * null or unknown result gives an empty string; any result that is neither a black nor a white
     * win falls through to the draw phrases.
     */
    private static String turnResultLabel(
            Colour result, Side toMove, BoardGameLocalization loc) {
        if (result == null || result.isUnknown()) {
            return "";
        }
        boolean blackToMove = toMove.isBlack();
        if (result.isBlackWin()) {
            String WTMBW = loc.BLACK_TO_MOVE_AND_WIN.text();
            String BTMWW = loc.WHITE_TO_MOVE_BLACK_WINS.text();
            return blackToMove ? WTMBW : BTMWW;
        }
        if (result.isWhiteWin()) {
            String WTMBW = loc.BLACK_TO_MOVE_WHITE_TO_WIN.text();
            String BTMWW = loc.WHITE_TO_MOVE_AND_WIN.text();
            return blackToMove ? WTMBW : BTMWW;
        }
        String WTMBD = loc.BLACK_TO_MOVE_AND_DRAW.text();
        String BTMWD = loc.WHITE_TO_MOVE_AND_DRAW.text();
        return blackToMove ? WTMBD : BTMWD;
    }

    /**
     * Bands: below 5, 5 to 14, 15 to 19, 20 to 24, and 25 or more. levelIndex uses the same bands,
     * so the label and the active index agree.
     */
    static String levelLabel(int level, BoardGameLocalization localization) {
        if (level < 5) {
            return localization.LEVEL_BEGINNER.text();
        }
        if (level < 15) {
            return localization.LEVEL_INTERMEDIATE.text();
        }
        if (level < 20) {
            return localization.LEVEL_PRO.text();
        }
        if (level < 25) {
            return localization.LEVEL_MASTER.text();
        }
        return localization.LEVEL_GRAND_MASTER.text();
    }

    static int levelIndex(int level) {
        if (level < 5) {
            return 0;
        }
        if (level < 15) {
            return 1;
        }
        if (level < 20) {
            return 2;
        }
        if (level < 25) {
            return 3;
        }
        return 4;
    }

    /**
     * Shortens with one decimal in the root locale: 1 500 000 gives "1.5M" and 2 345 gives "2.3K";
     * values below 1 000 are shown whole.
     */
    static String formatCount(long value) {
        if (value >= 1_000_000_000L) {
            return String.format(Locale.ROOT, "%.1fB", (double)value / 1_000_000_000.0);
        }
        if (value >= 1_000_000L) {
            return String.format(Locale.ROOT, "%.1fM", (double)value / 1_000_000.0);
        }
        if (value >= 1_000L) {
            return String.format(Locale.ROOT, "%.1fK", (double)value / 1_000.0);
        }
        return String.valueOf(value);
    }

    /**
     * 500 gives "500ms", 45 300 gives "45s" since seconds are truncated, and 125 000 gives "2:05".
     */
    static String formatTime(long millis) {
        if (millis < 1_000L) {
            return millis + "ms";
        }
        long seconds = millis / 1_000L;
        if (seconds < 60L) {
            return seconds + "s";
        }
        long minutes = seconds / 60L;
        long remainingSeconds = seconds % 60L;
        return String.format(Locale.ROOT, "%d:%02d", minutes, remainingSeconds);
    }

    /**
     * An empty or null first value never matches, so lines without a move are never marked.
     */
    static boolean sameLineText(String first, String second) {
        String normalizedFirst = normalize(first);
        String normalizedSecond = normalize(second);
        return !normalizedFirst.isEmpty() && normalizedFirst.equals(normalizedSecond);
    }

    private static String normalize(String value) {
        if (value == null) {
            return "";
        }
        return value.trim().toLowerCase(Locale.ROOT);
    }

    private static String lineMoveText(EngineLine line) {
        if (line instanceof ScoredLine) {
            return ((ScoredLine)line).move();
        }
        if (line instanceof EvaluatedLine) {
            return ((EvaluatedLine)line).move();
        }
        return null;
    }

    private static String lineContinuation(EngineLine line) {
        if (line instanceof ScoredLine) {
            return ((ScoredLine)line).continuation();
        }
        if (line instanceof EvaluatedLine) {
            return ((EvaluatedLine)line).continuation();
        }
        return null;
    }

    private static String formatMove(
            String fullFEN, MoveNotation serNotation, MoveNotation dispNotation, Position position) {
        if (fullFEN == null || fullFEN.isEmpty()) {
            return EMPTY_TEXT;
        }
        try {
            Move move = serNotation.parse(fullFEN, position);
            return dispNotation.format(move, position, AccessibilityOptions.DISPLAY);
        } catch (AmbiguousMoveException | IllegalMoveException | RuntimeException ignored) {
            return fullFEN;
        }
    }

    private static String orEmpty(String value) {
        return value == null ? EMPTY_TEXT : value;
    }

    /**
     * Caps text at 4096 chars. When char 4096 is a high surrogate the cut is made one char
     * earlier, so a surrogate pair is never split. A null value throws.
     */
    static String truncateText(String value) {
        value = Objects.requireNonNull(value, "text");
        int limit = 4096;
        if (value.length() <= limit) {
            return value;
        }
        int end = limit;
        if (Character.isHighSurrogate(value.charAt(end - 1))) {
            --end;
        }
        return value.substring(0, end);
    }

    private static List<String> truncateAll(List<String> values) {
        ArrayList<String> truncated = new ArrayList<>(values.size());
        for (String value : values) {
            truncated.add(truncateText(value));
        }
        return truncated;
    }

    /**
     * The role and weight numbers are passed through unchanged.
     */
    private static TextSegment makeSegment(String value, int role, int weight) {
        String text = truncateText(value);
        return new TextSegment(text, role, weight);
    }

    private static TextPair makePair(String label, String value) {
        String safeLabel = truncateText(label);
        String safeValue = truncateText(value);
        return new TextPair(safeLabel, safeValue);
    }
}
