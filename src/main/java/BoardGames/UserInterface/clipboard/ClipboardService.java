/*
 * Copies game records, positions and moves to the clipboard as plain text or as text plus markup,
 * and parses pasted text back into game records or move lists. Every clipboard read and write goes
 * through enqueue, which chains it after the operation recorded in lastOperation, so accesses
 * start in call order and one at a time. Clipboard access goes through the application's board
 * shell, and when there is no shell the returned stage fails with IllegalStateException.
 * copyGameRecord starts an asynchronous capture of the current game and passes a pending
 * FormattedText future to a CopyCompletion; a write stage queued beforehand waits on that future.
 */
package BoardGames.UserInterface.clipboard;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.analysis.CapturedGame;
import BoardGames.UserInterface.analysis.GameRecordCopyUtil;
import BoardGames.UserInterface.repertoire.BoardShell;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.FileHandling.FileFormat.ParsedMoves;
import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Move.IllegalMoveException;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.RecordTypes.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.game.session.GameSession;
import BoardGamesCore.scheduling.Scheduler;

import CommonLibrary.Parsing.LineWrappingWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.Function;

public class ClipboardService {

    public static final String CLIPBOARD_START_ERROR = "A clipboard read or write could not start";

    private final BoardGameApplication application;

    /**
     * Used for all formatting and parsing; it is application.fileFormat for the normal
     * constructors but application.getFileFormat() for an instance built by copyWithFormatter.
     */
    final FileFormat formatter;

    /**
     * Null when built through the public constructor; it is only handed on to CopyCompletion.
     */
    private final Executor executor;

    /**
     * Without a main window the copy uses the session directly: filter copies the move text and
     * name through copyGameState, otherwise the current game is formatted using the session's
     * minify copy option.
     */
    public CompletionStage<Void> copyGameRecord(boolean filter) {
        DesktopWindow window = application.mainWindow();
        if (window == null) {
            return filter ? copyGameState(application.session) :
                copyGames(List.of(application.session.getCurrentGame()), application.session.getCopyOptions()
                    .isMinified());
        }
        // The write stage is queued before the capture starts, so it takes its place in the
        // clipboard queue now and stays pending until accumulated is completed.
        CompletableFuture<FormattedText> accumulated = new CompletableFuture<>();
        CompletionStage<Void> result;
        if (filter) {
            // With filter only the markup half of the FormattedText is written, as plain text.
            result = queueTextStage(accumulated.thenApply(new FormattedTextExtractor()));
        } else {
            result = writeFormatted(accumulated);
        }
        // If starting the capture throws, accumulated is failed so the queued write stage fails
        // instead of waiting; an Error other than LinkageError is also rethrown after that.
        try {
            startCopy(window, filter, accumulated);
        } catch (RuntimeException | LinkageError failure) {
            accumulated.completeExceptionally(failure);
        } catch (Error failure) {
            accumulated.completeExceptionally(failure);
            throw failure;
        }
        return result;
    }

    /**
     * Reads the current game, summary, tag, minify option, start position and formatted name
     * before the capture runs, so the later completion uses the values from the moment of the
     * copy.
     */
    private void startCopy(DesktopWindow window, boolean addStart,
            CompletableFuture<FormattedText> accumulated) {
        GameSession connector = application.session;
        RecordSummary g = connector.getCurrentGame();
        String summary = connector.getSummary();
        long tag = connector.getTag();
        boolean originalFanColors = connector.getCopyOptions()
            .isMinified();
        Position start = connector.getPosition()
            .copy();
        String name = connector.getName()
            .format(application.gameType.getSettings()
                .getDisplay()
                .useOriginalColours());
        CopyProgressListener completion =
            new CopyProgressListener(application, g, tag);
        Scheduler scheduler = application.getScheduler();
        // The capture is given an EventExecutor built from the application scheduler and reports
        // progress to the listener created just above.
        CompletionStage<CapturedGame> parsed =
            GameRecordCopyUtil.captureAll(g, application.gameType, BoardGamesCore.scheduling.EventExecutor.of(scheduler), completion);
        // A separate service whose formatter is application.getFileFormat() and whose executor is
        // null.
        ClipboardService clipboard = copyWithFormatter();
        Control clipboardService = window.getFrame()
            .getFocusedControl();
        // Whether the capture succeeds or fails, the CopyCompletion receives the outcome along
        // with the values read above and the accumulated future.
        parsed.whenComplete(new CopyCompletion(clipboard, clipboardService, addStart,
            originalFanColors, summary, start, name, accumulated, executor));
    }

    /**
     * Tail of the clipboard queue; it starts completed so the first enqueued operation starts at
     * once.
     */
    private CompletableFuture<Void> lastOperation = CompletableFuture.completedFuture(null);

    public ClipboardService(BoardGameApplication application) {
        this(application, (Executor) null);
    }

    /**
     * Protected so a subclass can supply an executor; the application must not be null.
     */
    protected ClipboardService(BoardGameApplication application, Executor executor) {
        this.application = Objects.requireNonNull(application,
                "application");
        this.formatter = application.fileFormat;
        this.executor = executor;
    }

    /**
     * Unlike the other constructors this one does not check the application for null.
     */
    private ClipboardService(BoardGameApplication application, FileFormat formatter) {
        this.application = application;
        this.formatter = formatter;
        this.executor = null;
    }

    public ClipboardService copyWithFormatter() {
        FileFormat defaultFormatter = application.getFileFormat();
        return new ClipboardService(application, defaultFormatter);
    }

    public CompletionStage<Void> copyGames(List<RecordSummary> games, boolean filter) {
        return writeFormatted(CompletableFuture.completedFuture(formatGames(games, filter)));
    }

    public CompletionStage<Void> writeFormatted(
            CompletionStage<FormattedText> formatted) {
        CompletionStage<FormattedText> requested =
            Objects.requireNonNull(formatted, "formatted");
        return enqueue(new WriteFormattedStage(this, requested));
    }

    /**
     * Formats the same games twice, once as plain text and once with markup, so the clipboard can
     * hold both forms.
     */
    public FormattedText formatGames(List<RecordSummary> games, boolean minify) {
        String text = formatText(games, minify, false);
        String markup = formatText(games, minify, true);
        return new FormattedText(text, markup);
    }

    /**
     * Each game is written in list order through an 80-column wrapping writer into memory, then
     * the bytes are decoded as UTF-8.
     */
    private String formatText(List<RecordSummary> games, boolean minify, boolean html) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        LineWrappingWriter formatter =
            new LineWrappingWriter(output, 80);
        for (RecordSummary g : games) {
            this.formatter.write(g, minify, formatter, html);
        }
        formatter.flush();
        return output.toString(StandardCharsets.UTF_8);
    }

    /**
     * Builds the move text from the session's position and moves, then appends a space and the
     * session name formatted with the display's colour setting.
     */
    public CompletionStage<Void> copyGameState(GameSession session) {
        Position position = session.getPosition();
        List<Move> list = session.getMoves();
        String text = formatter.formatMoves(position, list);
        boolean originalFanColors = application.gameType.getSettings()
            .getDisplay()
            .useOriginalColours();
        String name = session.getName()
            .format(originalFanColors);
        return queueText(text + " " + name);
    }

    public CompletionStage<Void> copyPosition(Position position) {
        return queueText(
            formatter.formatPosition(position, false));
    }

    public CompletionStage<Void> copyMoves(Position position, List<Move> moves) {
        return queueText(
            formatter.formatMoves(position, moves));
    }

    /**
     * A null argument throws NullPointerException; an empty string gives null rather than a
     * record.
     */
    public GameRecord parsePasted(String clipboard) {
        String pasted = Objects.requireNonNull(clipboard, "pasted data");
        if (pasted.isEmpty()) {
            return null;
        }
        return parsePastedData(pasted, application.gameType, application.session.recordFactory,
            application.getCurrentFile());
    }

    public GameRecord parsePastedData(String clipboard, GameType gameType,
            RecordFactory recordFactory, File gameFile) {
        String pasted = Objects.requireNonNull(clipboard, "pasted data");
        if (pasted.isEmpty()) {
            return null;
        }
        // The text is first tried as a position; only when that returns null is it parsed as a
        // whole game.
        Position start = FileFormat.parsePosition(pasted, gameType);
        if (start == null) {
            return formatter.parseGame(pasted, gameFile);
        }
        // A position paste becomes a new record with an empty name, starting from that position
        // with the first colour to move.
        RecordSummary summary = recordFactory.create(gameType, "", start);
        summary.setSideToMove(Colour.FIRST);
        return new GameRecord(summary, gameFile);
    }

    /**
     * Returns null for null or empty text and also when a move is illegal, so callers cannot tell
     * those cases apart by the result.
     */
    public ParsedMoves parsePastedMoves(String pasted, Position start) {
        if (pasted == null || pasted.isEmpty()) {
            return null;
        }
        // Moves are parsed against start.copy() rather than start itself.
        Position board = start.copy();
        try {
            return formatter.parseMoves(pasted, board);
        } catch (IllegalMoveException failure) {
            application.log.warn(
                "Pasted data contained an illegal move; ignoring paste", failure);
            return null;
        }
    }

    public CompletionStage<String> pasteText() {
        return enqueue(new DialogHost(this));
    }

    private CompletionStage<Void> queueText(String text) {
        return enqueue(new WriteTextAction(this, text));
    }

    private CompletionStage<Void> queueTextStage(
            CompletionStage<String> text) {
        return enqueue(new WriteTextStage(this, text));
    }

    protected CompletionStage<String> readText() {
        BoardShell repertoire = application.getShell();
        return repertoire == null ? unavailable("read") : repertoire.readClipboardText();
    }

    protected CompletionStage<Void> writeText(String text) {
        BoardShell repertoire = application.getShell();
        return repertoire == null ? unavailable("write") : repertoire.writeClipboardText(text);
    }

    protected CompletionStage<Void> writeFormattedNow(FormattedText text) {
        BoardShell repertoire = application.getShell();
        return repertoire == null ? unavailable("write")
                : repertoire.writeClipboardFormatted(text.getText(), text.getMarkup());
    }

    /**
     * Runs clipboard operations one after another, starting the given one once the previous one has finished.
     */
    private <Value> CompletionStage<Value> enqueue(
            Function<Object, CompletionStage<Value>> stage) {
        // If the previous operation is already done the new one starts at once on the calling
        // thread; otherwise it is composed to start after the previous one.
        QueueStage<Value> next = new QueueStage<>(application, stage);
        CompletableFuture<Void> previous = lastOperation;
        CompletionStage<Value> result;
        if (previous.isDone()) {
            result = next.start(null);
        } else {
            result = previous.thenCompose(next);
        }
        // The new tail is a separate Void future completed from result through CodeHolder, so
        // later operations wait on this one whatever its value type.
        CompletableFuture<Void> newLast = new CompletableFuture<>();
        result.whenComplete(new CodeHolder(newLast));
        lastOperation = newLast;
        return result;
    }

    /**
     * Returns an already failed future instead of throwing, so callers see the missing shell as a
     * failed stage.
     */
    private static <Value> CompletionStage<Value> unavailable(String operation) {
        IllegalStateException failure = new IllegalStateException(
                "the main window is unavailable for clipboard " + operation);
        CompletableFuture<Value> future = new CompletableFuture<>();
        future.completeExceptionally(failure);
        return future;
    }
}
