/*
 * Builds and serves one Game Theory opening page for a board-game session: it reads the session's
 * opening book, commentary, user book and repertoire, turns them into outline rows, cells,
 * position panels and action bit sets, and turns page requests into move, book-edit or
 * server-submission commands. The static create call validates the session, loads labels and
 * status icons and builds the initial view. start captures the played line into a cached page
 * context that most builders reuse; stop drops it, and after that each builder makes a throwaway
 * context. Source indexes from the assistance session are mapped to stable handles that panels,
 * votes and outcomes share. Once reset retires the tab, the guarded entry points throw.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlContext;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DialogMessages;

import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameLocalization;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;

/**
 * One Game Theory opening view. It builds the outline rows, the position
 * panels and the action sets from the model's opening book, commentary, user
 * book and repertoire, and turns page requests into commands.
 */
public final class GameTheoryTab implements PositionSolver {

    /** The settings key under which the detail-page index is stored. */
    public static final String DETAIL_PAGE_KEY = "GameTheoryDetailPage";

    /** The settings key under which the outline's column widths are stored. */
    public static final String SOURCES_KEY = "Sources";

    /** The outline's column names. */
    public static final List<String> COLUMN_NAMES = List.of("Source", "Game", "Variant");

    /** The status-label names. */
    static final List<String> FILTER_LABELS = List.of("Best", "BestPlayed",
            "Played", "Dark", "DarkPlayed", "Drawn", "Light", "LightPlayed",
            "Unknown", "UnknownPlayed", "UserBook", "UserBookPlayed",
            "UserBookBest", "UserBookPlayedBest");

    /**
     * Default widths of the three source columns, used when the layout store holds no valid
     * widths; their order matches COLUMN_NAMES.
     */
    private static final int[] DEFAULT_SPLIT_SIZES = {160, 240, 120};
    /**
     * Upper bound for a stored column width checked by isValidSplit: 32767, the largest short
     * value.
     */
    private static final int MAX_PANE_SIZE = Short.MAX_VALUE;
    /**
     * Detail-mode codes handed to ArchiveRanking and PlayedLine; the detailed flag picks mode 2,
     * otherwise mode 1 is used.
     */
    private static final int SINGLE_DETAIL_MODE = 1;
    private static final int DOUBLE_DETAIL_MODE = 2;
    /**
     * Sort order applied to a position's source entries in buildSourceRows before handles are
     * assigned and rows are built.
     */
    private static final Comparator<? super Assistance.Content.SourceEntry> ENTRY_ORDER =
            new CountDescendingComparator();
    private static final String NOT_APPLIED_MESSAGE =
            "Game Theory could not send a submission; the page says the action was not applied";
    /**
     * Prefix of every delivery-failure report from sendWrapperRequest and refusedResult; the
     * specific reason is appended after a colon.
     */
    static final String UNDELIVERED_MESSAGE =
            "Game Theory's submission did not reach the server, or the server did not take it; "
                    + "the page says so and keeps the text";
    static final String UNSYNCED_MESSAGE =
            "Game Theory's submission was taken by the server, but the user content could not "
                    + "be brought up to date after it";
    /**
     * Reported by buildMoveCommand when the move action throws; the page then receives a
     * remote-failure outcome instead of the exception.
     */
    private static final String MOVE_FAILED_MESSAGE =
            "Game Theory could not move the game to the chosen position";
    private static final String BOOK_EDIT_FAILED_MESSAGE =
            "Game Theory could not change the user's book or repertoire; the page says the action was not applied";
    /**
     * Reported by refreshPlayedLine when re-capturing the line fails after a move; the cached page
     * context then keeps its previous content.
     */
    private static final String PLAYED_LINE_FAILED_MESSAGE =
            "Game Theory moved the game but could not read its new played line; the move stands";

    /** The live application; leaf action callbacks need it for models and messages. */
    final BoardGameApplication application;

    /** The move glyph format read once from the settings at creation. */
    private final BoardGamesCore.GameRecord.Notation.MoveNotation moveFormat;

    /** The optimality tolerance read once from the settings at creation. */
    private final int optimalityTolerance;

    /** The named labels per position. */
    private final HashMap<BoardGamesCore.GameRecord.Position.Position, BoardGamesCore.PositionLabel> namedLabels;
    /** The composed labels per position. */
    private final HashMap<BoardGamesCore.GameRecord.Position.Position, BoardGamesCore.PositionLabel> composedLabels;

    /** The handle assigned to each source index. */
    private final HashMap<Integer, Long> indexToHandle = new HashMap<>();

    /** The reverse source-handle map consulted when a vote command is built. */
    private final HashMap<Long, Integer> handleToIndex = new HashMap<>();

    /** The root position copied at creation. */
    private final BoardGamesCore.GameRecord.Position.Position rootPosition;

    /** The status icons read from the icon set at creation. */
    private final List<RasterIcon> statusIcons;

    /** The opening book, reloaded from the model on each refresh. */
    private BoardGamesCore.OpeningBook.OpeningBookTree openingBook;

    /** The commentary store, reloaded from the model on each refresh. */
    private BoardGamesCore.Model.Commentary commentary;

    /** The user's own book, reloaded from the model on each refresh. */
    private BoardGamesCore.OpeningBook.UserBook userBook;

    /** The repertoire, reloaded from the model on each refresh. */
    private BoardGamesCore.OpeningBook.Repertoire repertoire;

    /** The next source handle to assign. */
    private long nextHandle = 1;

    /** The generation of the newest page request (preparation) and of the newest one finished. */
    private long requestedGeneration;
    private long completedGeneration;

    /** The opening view built at creation. */
    OpeningView view;

    /** Whether the detailed mode is on. */
    private boolean detailed;

    /** Set once the model is retired; a retired object never touches the application again. */
    boolean retired;
    /**
     * The page context built by start with the played line. It is null before start and after
     * stop, and while it is null getOrBuildView builds a new line-less context on every call.
     */
    private PageContext cachedView;
    /**
     * Snapshot of a preparation in progress. While isStale reports true, start and getCache take
     * the line and the played positions from it instead of from the session. A move command clears
     * it.
     */
    PendingSnapshot pendingSnapshot;
    /**
     * Listener of the newest preparation. When it is non-null and reports true, prepareAsync
     * finishes at once, and start and getCache use pendingSnapshot. A move command clears it.
     */
    ProgressListener isStale;

    /**
     * Prepares the page off the calling thread. It captures the session's record, line name, ply
     * and version into a ProgressListener and hands them to GameRecordCopyUtil.captureFrom through
     * a CodeQueue on the application's scheduler. LoadCompletion then finishes the returned future
     * using the given executor and the desktop's control context. If a stale preparation is
     * pending or there is no main window, it returns an already completed future and counts no
     * generation.
     */
    @Override
    public CompletionStage<Void> prepareAsync(Executor executor) {
        requireActive();
        if (isStale != null && isStale.getAsBoolean()) {
            return CompletableFuture.completedFuture(null);
        }
        ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow desktop =
                application.mainWindow();
        if (desktop == null) {
            return CompletableFuture.completedFuture(null);
        }
        BoardGamesCore.Model.Game.GameSession session = application.session;
        BoardGamesCore.GameRecord.RecordTypes.RecordSummary summary =
                session.getRecord();
        String gameName = session.getLineName();
        int ply = session.getPly();
        long version = session.getVersion();
        ProgressListener progress = new ProgressListener(
                this, summary, gameName, ply, version);
        BoardGamesCore.Concurrency.Scheduler scheduler = application.scheduler();
        CodeQueue queue = new CodeQueue(scheduler);
        CompletionStage stage =
                BoardGames.UserInterface.analysis.GameRecordCopyUtil.captureFrom(
                        summary, application.gameType, gameName, queue, progress);
        CompletableFuture<Void> future = new CompletableFuture<>();
        ControlContext controls = desktop.getContent().getControlContext();
        stage.whenComplete(new LoadCompletion(
                this, progress, controls, executor, future));
        // Each preparation is one page request generation; it completes with the preparation,
        // acknowledged by the session version it captured.
        long generation = ++this.requestedGeneration;
        // The generation is counted only after the completion is attached, so isPreparing turns
        // true here; GamePageCompletion receives the captured session version once the future
        // finishes. Example: two overlapping calls take generations 1 and 2, and isPreparing stays
        // true until generation 2 is marked finished.
        future.thenApply(done -> version).whenComplete(new GamePageCompletion(this, generation));
        return future;
    }

    /** Marks a page request generation finished; an older one finishing later changes nothing. */
    final void completeGeneration(long generation) {
        // Keeps only the highest finished generation: with 3 already finished, a late report of 2
        // is ignored, so isPreparing always compares against the newest.
        if (generation > this.completedGeneration) {
            this.completedGeneration = generation;
        }
    }

    /** The newest page request generation finished. */
    final long completedGeneration() {
        return this.completedGeneration;
    }

    /** Whether the newest page request generation is still unfinished. */
    final boolean isPreparing() {
        return this.completedGeneration < this.requestedGeneration;
    }

    /**
     * Chooses the exception a cancelled preparation fails with. Once the tab is retired or the
     * application is stopping, it uses the source-closing subtype, so callers can tell shutdown
     * apart from a line change; otherwise it uses a plain CancellationException.
     */
    final CancellationException createCancellation() {
        if (retired || application.isStopping()) {
            return new GameTheoryTopology$SourceClosingException(
                    "the Game Theory source is closing");
        }
        return new CancellationException(
                "the Game Theory line changed during preparation");
    }

    /**
     * Reads the status icons from the configured icon set.
     */
    private static List<RasterIcon> loadStatusIcons(
            BoardGameApplication application) {
        // The checked IOException is wrapped with its cause kept, so create fails rather than
        // building a view without icons.
        IconLoader loader = createIconSet(application);
        try {
            return loader.load();
        } catch (IOException e) {
            throw new IllegalStateException(
                    "Unable to capture the Game Theory status-icon set", e);
        }
    }

    /**
     * Creates the status-icon loader for the configured icon set, at the
     * settings' icon size and the UI scale.
     */
    public static IconLoader createIconSet(
            BoardGameApplication application) {
        BoardGameAppearance appearance =
                application.appearance;
        // The icon set's name from the appearance settings is resolved as a subdirectory of the
        // application's data directory.
        String iconsName = appearance.ICONS.getText();
        Path directory = application.location
                .dataDirectory.resolve(iconsName);
        int iconSize = appearance.ICON_SIZE.get();
        // The loader gets both the configured icon size and the UI scale derived from the same
        // appearance settings.
        int scale = BoardGames.UserInterface.Themes.UiScale.scaleFrom(appearance);
        return new IconLoader(directory, iconSize, scale);
    }

    /**
     * Creates an opening view from the model's opening book, commentary, user
     * book and repertoire, the move format and optimality tolerance read once
     * from the settings, and both label sets.
     *
     * @param application the live application, which must not be {@code null}
     * @param detailed    the detailed flag
     * @return the opening view
     */
    public static GameTheoryTab create(
            BoardGameApplication application,
            boolean detailed) {
        // The application and its session must both exist before anything is read; the root
        // position is checked separately just below.
        if (application == null || application.session == null) {
            throw new IllegalArgumentException(
                    "application and model are required");
        }
        BoardGamesCore.Model.Game.GameSession session = application.session;
        BoardGamesCore.OpeningBook.OpeningBookTree openingBook =
                session.getOpeningBook();
        BoardGamesCore.GameRecord.Position.Position rootPosition =
                session.getRootPosition();
        if (rootPosition == null) {
            throw new IllegalStateException(
                    "Game Theory root position is unavailable");
        }
        // The view keeps the result of copy(), not the session's own root object, and uses it as
        // the root for every later row and panel.
        BoardGamesCore.GameRecord.Position.Position snapshotPosition =
                rootPosition.copy();
        BoardGamesCore.Model.Commentary commentary =
                session.getCommentary();
        BoardGamesCore.OpeningBook.UserBook userBook =
                session.getUserBook();
        BoardGamesCore.OpeningBook.Repertoire repertoire =
                session.getRepertoire();
        // The stored move format is passed through MoveFormats.forDisplay before use; buildView
        // repeats the same conversion for each page context it builds.
        BoardGamesCore.GameRecord.Notation.MoveNotation moveFormat =
                BoardGames.UserInterface.Components.MoveFormats.forDisplay(
                        (BoardGamesCore.GameRecord.Notation.MoveNotation) application.settings
                                .MOVE_FORMAT.get());
        int optimalityTolerance =
                application.settings.OPTIMALITY_TOLERANCE.get();
        BoardGamesCore.GameTypes.GameType gameType = application.gameType;
        // Named and trap labels go into one map and composed labels into another. pickLabel
        // consults the composed map before the named one, while labelFor and buildMoveText use
        // only the named map.
        HashMap<BoardGamesCore.GameRecord.Position.Position, BoardGamesCore.PositionLabel> namedLabels =
                BoardGamesCore.PositionLabel
                        .load(gameType, false,
                                new BoardGamesCore.LabelStyle[] {
                                        BoardGamesCore.LabelStyle.NAMED,
                                        BoardGamesCore.LabelStyle.NAMED_TRAP });
        HashMap<BoardGamesCore.GameRecord.Position.Position, BoardGamesCore.PositionLabel> composedLabels =
                BoardGamesCore.PositionLabel
                        .load(gameType, true,
                                new BoardGamesCore.LabelStyle[] {
                                        BoardGamesCore.LabelStyle.COMPOSED });
        // A failed icon capture fails the creation.
        List<RasterIcon> statusIcons =
                loadStatusIcons(application);
        GameTheoryTab tab = new GameTheoryTab(
                application,
                openingBook,
                commentary,
                userBook,
                repertoire,
                moveFormat,
                optimalityTolerance,
                namedLabels,
                composedLabels,
                snapshotPosition,
                statusIcons,
                detailed);
        // rebuildView calls instance builders, so it needs the constructed tab; the tab is
        // returned only after its view exists, so getSettings does not throw for it.
        tab.rebuildView();
        return tab;
    }

    private GameTheoryTab(
            BoardGameApplication application,
            BoardGamesCore.OpeningBook.OpeningBookTree openingBook,
            BoardGamesCore.Model.Commentary commentary,
            BoardGamesCore.OpeningBook.UserBook userBook,
            BoardGamesCore.OpeningBook.Repertoire repertoire,
            BoardGamesCore.GameRecord.Notation.MoveNotation moveFormat,
            int optimalityTolerance,
            HashMap<BoardGamesCore.GameRecord.Position.Position, BoardGamesCore.PositionLabel> namedLabels,
            HashMap<BoardGamesCore.GameRecord.Position.Position, BoardGamesCore.PositionLabel> composedLabels,
            BoardGamesCore.GameRecord.Position.Position rootPosition,
            List<RasterIcon> statusIcons,
            boolean detailed) {
        this.application = application;
        this.openingBook = openingBook;
        this.commentary = commentary;
        this.userBook = userBook;
        this.repertoire = repertoire;
        this.moveFormat = moveFormat;
        this.optimalityTolerance = optimalityTolerance;
        this.namedLabels = namedLabels;
        this.composedLabels = composedLabels;
        this.rootPosition = rootPosition;
        // List.copyOf gives an unmodifiable list and throws on a null list or a null icon.
        this.statusIcons = List.copyOf(statusIcons);
        this.detailed = detailed;
    }

    /**
     * Builds the opening view: the root row, the root's position panel and
     * action set, and the current layout.
     */
    private void rebuildView() {
        // Refreshing first makes the builders below see the session's current book. Without a
        // book, the root row uses the plain cell, the panel is empty and the actions are disabled
        // with the loading reason.
        boolean root = reloadBook();
        PageContext context = getOrBuildView();
        // The root row has id 1, parent 0 and sibling order 0; getOutline supplies its children
        // when the row is expanded.
        OutlineNode row = buildRow(
                1,
                0,
                0,
                root
                        ? buildBaseCell(context, this.rootPosition)
                        : buildFallbackCell(context, this.rootPosition));
        OutlinePatch edges = new OutlinePatch(
                true, List.of(row));
        PositionPanel panel = root
                ? buildPositionPanel(this.rootPosition, 0)
                : emptyPanel();
        ActionSet actions = root
                ? buildActions(this.rootPosition, panel)
                : ActionSet.disabled(false,
                        this.application.localization
                                .GAME_THEORY_DISABLED_LOADING.getText());
        // Example: with detailed true, mode 2 is chosen and the action set is replaced by one with
        // no enabled bits that keeps only the editable flag; with detailed false, the built
        // actions pass through unchanged.
        int cause = this.detailed
                ? DOUBLE_DETAIL_MODE
                : SINGLE_DETAIL_MODE;
        ActionSet finalActions = actions;
        if (cause != SINGLE_DETAIL_MODE) {
            boolean hasAction = actions.isEditable();
            finalActions = new ActionSet(0, hasAction);
        }
        // The detail page starts with key 1 selected along the path [1], which matches the root
        // row's id.
        ArchiveRanking detail = new ArchiveRanking(
                cause,
                1L,
                List.of(1L),
                panel,
                finalActions,
                this.application.settings
                        .LANGUAGE.getText());
        // Outline revision, state epoch and root generation all start at 1; sourceChoice copies
        // them unchanged into each per-source view.
        this.view = new OpeningView(
                1,
                1,
                1,
                this.statusIcons,
                currentLayout(),
                this.application.localization,
                edges,
                detail);
    }

    /**
     * The handler of the source choice of the opening view's page: each listed source, by the
     * semantic id {@code gameTheorySource<handle>}, switches the view to one with that source
     * selected and shows the source's caption in the viewer.
     */
    ChoiceListener sourceChoice(
            ApplicationFramework.UserInterface.Toolkit.Controls.CaptionViewer viewer) {
        // The current view supplies everything except the panel's selected source, so each choice
        // differs from it only in which handle is selected.
        OpeningView opening = getSettings();
        ArchiveRanking detail = opening.getInitialView();
        // The root's sources as the assistance session lists them now; without a book, the view's.
        PositionPanel panel = reloadBook()
                ? buildPositionPanel(this.rootPosition, 0)
                : detail.panel();
        java.util.HashMap<ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId, ChoiceOption> choices
                = new java.util.HashMap<>();
        // One entry is made per listed source, keyed by the semantic id built from its handle; for
        // example, handle 3 is keyed gameTheorySource3.
        for (ChoiceOption option : panel.getSources()) {
            PositionPanel selecting = new PositionPanel(
                    panel.rows(), panel.commentary(), panel.sources(), option.getHandle());
            OpeningView chosen = new OpeningView(
                    opening.getOutlineRevision(),
                    opening.getStateEpoch(),
                    opening.getRootGeneration(),
                    opening.getIcons(),
                    opening.getLayout(),
                    opening.getLocalization(),
                    opening.getInitialOutline(),
                    new ArchiveRanking(detail.detailMode(), detail.selectedKey(), detail.selectedPath(),
                            selecting, detail.actions(), detail.language()));
            // option.withView attaches the per-source view to the option that is stored under that
            // id.
            choices.put(ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId
                    .of("gameTheorySource" + option.getHandle()), option.withView(chosen));
        }
        return new ChoiceListener(this, viewer, choices);
    }

    /**
     * Returns the opening view built at creation.
     */
    @Override
    public OpeningView getSettings() {
        // Throws rather than returning null when no view has been built yet.
        if (this.view == null) {
            throw new IllegalStateException(
                    "Game Theory opening view is incomplete");
        }
        return this.view;
    }

    /**
     * Returns the copy made at creation, not the session's current root.
     */
    public BoardGamesCore.GameRecord.Position.Position rootPosition() {
        return this.rootPosition;
    }

    @Override
    public void start() {
        // Refresh the book and capture the played line.
        reloadBook();
        // When a preparation is pending and stale, the line comes from its snapshot request, so
        // buildView reuses the snapshot's positions instead of replaying moves.
        NodeRequest line = isStale != null && isStale.getAsBoolean()
                ? this.pendingSnapshot.getRequest()
                : captureLine();
        this.cachedView = buildView(line);
    }

    @Override
    public void stop() {
        // Release the played-line view.
        this.cachedView = null;
    }

    @Override
    public Object snapshot() {
        // Returns null when start has not run or stop has cleared the context.
        PageContext context = this.cachedView;
        return context == null ? null : context.getSnapshot();
    }

    /**
     * Whether two positions are the same position, by position equality.
     *
     * @param a one position
     * @param b another position
     * @return whether the positions are equal
     */
    public boolean isSamePosition(
            BoardGamesCore.GameRecord.Position.Position a,
            BoardGamesCore.GameRecord.Position.Position b) {
        // Objects.equals treats two nulls as equal and a null against a position as different.
        return Objects.equals(a, b);
    }

    // Captures the model's current line: its record, name, root and copies of
    // its moves.
    private NodeRequest captureLine() {
        // The root comes from copy(), and the moves run from the line's start to its last node;
        // each move is passed through copy() and stored in an unmodifiable list.
        BoardGamesCore.Model.Game.GameSession session = application.session;
        BoardGamesCore.GameRecord.RecordTypes.RecordSummary record = session.getRecord();
        String line = session.getLineName();
        BoardGamesCore.GameRecord.Position.Position root = session.getRootPosition()
                .copy();
        List<BoardGamesCore.GameRecord.Move.Move> moves = record
                .getMovesTo(line,
                        record.getLastNode(line));
        ArrayList<BoardGamesCore.GameRecord.Move.Move> handles = new ArrayList<>();
        for (BoardGamesCore.GameRecord.Move.Move move : moves) {
            handles.add(move.copy());
        }
        return new NodeRequest(record, line, root, List.copyOf(handles));
    }

    // Builds the page context. The played line's positions come from the
    // pending snapshot when the line is its request, otherwise from replaying
    // the line's moves.
    private PageContext buildView(
            NodeRequest line) {
        // live stays null when no line is given; containsPosition then asks the session directly
        // instead of consulting a set.
        Set<BoardGamesCore.GameRecord.Position.Position> live = null;
        // The identity test (==) matches only the exact request object held by the pending
        // snapshot, as start passes it; an equal but distinct request is replayed instead.
        if (this.pendingSnapshot != null
                && line == this.pendingSnapshot.getRequest()) {
            live = this.pendingSnapshot.getPositions();
        } else if (line != null) {
            HashSet<BoardGamesCore.GameRecord.Position.Position> positions = new HashSet<>();
            BoardGamesCore.GameRecord.Position.Position position = line.root;
            positions.add(position);
            // Each step plays the move on a copy of the previous position, so the set holds the
            // root and every reached position. Example: a root plus 4 moves yields up to 5
            // entries, fewer if a position repeats.
            for (BoardGamesCore.GameRecord.Move.Move move : line.moves) {
                position = position.copy().play(move);
                positions.add(position);
            }
            live = Set.copyOf(
                    positions);
        }
        BoardGamesCore.Model.Game.GameSession session = application.session;
        BoardGamesCore.Model.Commentary commentary = session
                .getCommentary();
        // gained records whether the session's root is the start position.
        boolean gained = session.getRootPosition()
                .isStart();
        BoardGameLocalization localization = application.localization;
        String start = localization.START.getText();
        String composed = localization.COMPOSED.getText();
        Assistance.AssistanceSession engine = application.assistanceSession;
        // aiAvailable depends only on a signed-in user name, while loading takes isReady, which
        // also needs an assistance session.
        boolean aiAvailable = application.session.getUserName() != null;
        boolean loading = isReady();
        BoardGamesCore.GameRecord.Notation.MoveNotation format =
                BoardGames.UserInterface.Components.MoveFormats.forDisplay(
                        (BoardGamesCore.GameRecord.Notation.MoveNotation) application.settings
                                .MOVE_FORMAT.get());
        // User mode is on while the session state is not locked.
        boolean userMode = !session.getState().isLocked();
        DisabledReasons reasons = DisabledReasons
                .from(localization);
        return new PageContext(
                this.openingBook,
                commentary,
                this.userBook,
                this.repertoire,
                line,
                live,
                gained,
                start,
                composed,
                engine,
                aiAvailable,
                loading,
                format,
                userMode,
                reasons);
    }

    /**
     * Without a cached context, a fresh line-less one is built on every call and never stored, so
     * each builder call reads the session again.
     */
    private PageContext getOrBuildView() {
        PageContext context = this.cachedView;
        if (context != null) {
            return context;
        }
        return buildView(null);
    }

    private boolean containsPosition(
            PageContext context,
            BoardGamesCore.GameRecord.Position.Position position) {
        // Uses the captured line set when there is one; otherwise the session decides whether the
        // position lies on its current line.
        Set<BoardGamesCore.GameRecord.Position.Position> live = context.getLinePositions();
        if (live != null) {
            return live.contains(position);
        }
        BoardGamesCore.Model.Game.GameSession session = application.session;
        return session.isOnLine(position,
                true,
                session.getLineName());
    }

    @Override
    public PlayedLine<BoardGamesCore.GameRecord.Position.Position> getCache() {
        requireActive();
        reloadBook();
        String path = application.settings
                .LANGUAGE.getText();
        // A pending stale preparation supplies both the key position and the played line, so the
        // result matches what the snapshot captured rather than the session's current state.
        if (this.isStale != null && this.isStale.getAsBoolean()) {
            BoardGamesCore.GameRecord.Position.Position key = this.pendingSnapshot.getRequest().root;
            List<BoardGamesCore.GameRecord.Position.Position> played = this.pendingSnapshot
                    .getPlayedLine();
            int cause = this.detailed
                    ? DOUBLE_DETAIL_MODE
                    : SINGLE_DETAIL_MODE;
            return new PlayedLine<>(
                    key,
                    played,
                    path,
                    cause);
        }
        BoardGamesCore.Model.Game.GameSession session = application.session;
        BoardGamesCore.GameRecord.Position.Position keyPosition = session.getRootPosition()
                .copy();
        ArrayList<BoardGamesCore.GameRecord.Position.Position> played = new ArrayList<>();
        played.add(keyPosition);
        // Replays the moves the session returns for its current ply, starting from a copy of the
        // root. Replay stops at the first move the walked position reports as illegal, so the line
        // holds the root plus each position reached before it. Example: if the fourth move is
        // illegal, the result is the root and three positions.
        List<BoardGamesCore.GameRecord.Move.Move> moves = session.getMoves(session
                .getPly());
        BoardGamesCore.GameRecord.Position.Position walk = keyPosition.copy();
        if (moves != null) {
            for (BoardGamesCore.GameRecord.Move.Move move : moves) {
                if (!walk.isLegal(move)) {
                    break;
                }
                walk = walk.play(move);
                // Each stored entry is a copy of the walked position.
                played.add(walk.copy());
            }
        }
        int cause = this.detailed
                ? DOUBLE_DETAIL_MODE
                : SINGLE_DETAIL_MODE;
        return new PlayedLine<>(
                keyPosition,
                played,
                path,
                cause);
    }

    /**
     * Returns the opening-book edges from a position in the book's own child
     * order, each with the child row's cell. Without a book there are no
     * edges.
     *
     * @param position the position to expand
     * @return its child rows in book order, never {@code null}
     */
    public List<MoveEdge> getOutline(
            BoardGamesCore.GameRecord.Position.Position position) {
        PageContext context = getOrBuildView();
        BoardGamesCore.OpeningBook.OpeningBookTree book = context.getOpeningBook();
        if (book == null) {
            return List.of();
        }
        BoardGamesCore.OpeningBook.Expansion.ExpansionResult result = book
                .expand(position,
                        context.getCommentary(),
                        this.optimalityTolerance);
        ObjectArrayList<BoardGamesCore.OpeningBook.BookLink> links = result.links;
        // More than 65535 child links fails the expansion with OutlineBoundException instead of
        // building rows.
        if (links.size() > 65535) {
            throw new GameTheoryTopology$OutlineBoundException();
        }
        ArrayList<MoveEdge> out = new ArrayList<>(links.size());
        int i = 0;
        for (BoardGamesCore.OpeningBook.BookLink link : links) {
            // The child position and the move are taken from the book link through copy() before
            // use.
            BoardGamesCore.GameRecord.Position.Position child = link.getChild()
                    .getPosition()
                    .copy();
            BoardGamesCore.GameRecord.Move.Move move = link.getMove()
                    .copy();
            // The child's own value becomes the fallback colour for its cell.
            BoardGamesCore.GameRecord.Colour colour = link.getChild()
                    .getValue();
            // The first bestCount links count as best. Example: with bestCount 2, links 0 and 1
            // are marked best and the rest are not.
            boolean best = i < result.bestCount;
            CellDescriptor cell = buildDetailedCell(
                    context,
                    child,
                    colour,
                    best,
                    buildMoveText(
                            context,
                            position,
                            move,
                            child));
            out.add(new MoveEdge(
                    child,
                    move,
                    best,
                    cell));
            i++;
        }
        return List.copyOf(out);
    }

    /**
     * Composes the move-node cell for one move in a line.
     *
     * @param from the position the cell describes
     * @param to   the position the move starts from, {@code null} when there is
     *             no move
     * @param move the move, {@code null} when there is no move
     * @param best whether the move is marked best
     * @return the move-node cell
     */
    public CellDescriptor buildEdgeCell(
            BoardGamesCore.GameRecord.Position.Position from,
            BoardGamesCore.GameRecord.Position.Position to,
            BoardGamesCore.GameRecord.Move.Move move,
            boolean best) {
        PageContext context = getOrBuildView();
        // Without a book, the cell is the plain kind with no value or source, and only the start
        // flag can be set.
        if (context.getOpeningBook() == null) {
            return buildCellForEdge(
                    context,
                    from,
                    to,
                    move);
        }
        BoardGamesCore.Model.Commentary commentary = context
                .getCommentary();
        // With a book, the commentary's value for the position becomes the fallback colour; a
        // missing commentary leaves it null.
        BoardGamesCore.GameRecord.Colour result = commentary == null
                ? null
                : commentary.getValue(from);
        // A cell with no incoming move shows the position's label; otherwise it shows the move
        // text formatted from the parent, followed by the child's named label.
        CellText text = to == null || move == null
                ? buildTextCell(context,
                        from)
                : buildMoveText(context,
                        to,
                        move,
                        from);
        return buildDetailedCell(
                context,
                from,
                result,
                best,
                text);
    }

    /**
     * Returns the selected position's panel: the book's lines for the
     * position, the user-book comment truncated to 1048576 characters, the
     * source rows, and the selected source handle when it is still listed. An
     * empty book yields the empty panel.
     *
     * @param position the position to show
     * @param selectedHandle the selected source handle
     * @return the position panel
     */
    public PositionPanel buildPositionPanel(
            BoardGamesCore.GameRecord.Position.Position position,
            long selectedHandle) {
        PageContext context = getOrBuildView();
        BoardGamesCore.OpeningBook.OpeningBookTree book = context.getOpeningBook();
        if (book == null) {
            return emptyPanel();
        }
        BoardGamesCore.OpeningBook.BookLine[] lines;
        // Lines are read under the book's monitor, as isPublished is in buildActions; sorting and
        // describing happen after the lock is released.
        synchronized (book) {
            lines = book.getLines(position);
        }
        List<BoardGamesCore.OpeningBook.BookLine> sorted = BoardGamesCore.OpeningBook.BookLines
                .sort(lines,
                        new BookLineOrder(book, position));
        // More than 4096 sorted lines fails the panel build with OutlineBoundException.
        if (sorted.size() > 4096) {
            throw new GameTheoryTopology$OutlineBoundException();
        }
        ArrayList<OpeningRow> rows = new ArrayList<>(sorted.size());
        for (BoardGamesCore.OpeningBook.BookLine line : sorted) {
            rows.add(buildOpeningRow(line,
                    book.describe(position,
                            line)));
        }
        String commentary = null;
        BoardGamesCore.OpeningBook.UserBook userBook = context.getUserBook();
        // Only the user book supplies the panel's comment, and a comment over the cap is shortened
        // by truncateText.
        if (userBook != null && userBook.hasComment(position)) {
            commentary = truncateText(userBook.getComment(position));
        }
        Optional<String> text = Optional.ofNullable(commentary);
        List<ChoiceOption> sources = buildSourceRows(context, position);
        // The requested handle is kept only if a freshly listed source still carries it; otherwise
        // selection falls back to 0, meaning none. Example: handle 4 is requested, but the
        // position now lists only handles 1 and 2, so the result is 0.
        long selection
                = containsHandle(sources, selectedHandle)
                ? selectedHandle
                : 0;
        return new PositionPanel(
                rows,
                text,
                sources,
                selection);
    }

    // The book row for one line: its subbook ID, record ID and moves.
    private static OpeningRow buildOpeningRow(
            BoardGamesCore.OpeningBook.BookLine line,
            String description) {
        String subbookId = line.getSubbookId();
        String recordId = line.getRecordId();
        String moves = line.getMoves();
        // Missing ids or moves become empty strings, while the description stays optional.
        return new OpeningRow(
                orEmpty(subbookId),
                orEmpty(recordId),
                orEmpty(moves),
                Optional.ofNullable(description));
    }

    private static String orEmpty(String text) {
        return text == null
                ? ""
                : text;
    }

    /**
     * Clamps text to 1048576 characters, keeping surrogate pairs whole and
     * ending an over-limit string with an ellipsis. Text at or under the cap
     * passes through untouched.
     */
    static String truncateText(String text) {
        // The cap counts UTF-16 chars, not code points or bytes.
        if (text == null || text.length() <= 1048576) {
            return text;
        }
        String ellipsis = "…";
        // Example: a text of 1048577 chars keeps 1048575 chars plus the one-char ellipsis, exactly
        // 1048576. If char 1048574 is a high surrogate, the cut moves back by one so its pair is
        // not split, giving 1048575 chars in all.
        int limit = 1048576 - ellipsis.length();
        int cut = limit;
        if (Character.isHighSurrogate(text.charAt(cut - 1))) {
            cut--;
        }
        return text.substring(0, cut) + ellipsis;
    }

    /**
     * Returns the action set for the selected position: the enabled actions'
     * bits, whether the user-book entry is editable, and the localized reason
     * for each disabled action that has one. Votes need a non-empty source
     * list in the panel.
     *
     * @param position the selected position
     * @param panel    the panel rendered for it; its source list gates the votes
     * @return the action set
     */
    public ActionSet buildActions(
            BoardGamesCore.GameRecord.Position.Position position,
            PositionPanel panel) {
        PageContext context = getOrBuildView();
        BoardGamesCore.OpeningBook.OpeningBookTree book = context.getOpeningBook();
        DisabledReasons notes = context.getDisabledReasons();
        if (book == null) {
            return ActionSet.disabled(false,
                    notes.bookUnavailable());
        }
        BoardGamesCore.OpeningBook.UserBook userBook = context.getUserBook();
        BoardGamesCore.OpeningBook.Repertoire repertoire = context.getRepertoire();
        // enabled collects one bit per allowed action from each action's bitMask; disabled maps
        // the bits of refused actions to their localized reasons.
        long enabled = 0L;
        HashMap<Long, String> disabled = new HashMap<>();
        boolean hasEntry = userBook != null && userBook.contains(position);
        if (userBook != null) {
            // Add and remove are exclusive: a position already in the user book offers only
            // removal, and any other position offers only adding.
            enabled = enabled
                    | actionCode(hasEntry
                    ? BookAction.REMOVE_USER_BOOK
                    : BookAction.ADD_USER_BOOK);
            // Editing depends on the current comment fitting the byte cap, not on whether an entry
            // exists.
            if (fitsBookEdit(userBook,
                    position)) {
                enabled = enabled
                        | actionCode(
                        BookAction.EDIT_USER_BOOK);
            } else {
                String reason = notes.commentTooLong();
                putAction(disabled,
                        BookAction.EDIT_USER_BOOK,
                        reason);
            }
        } else {
            String reason = notes.noUserBook();
            putAction(disabled,
                    BookAction.ADD_USER_BOOK,
                    reason);
            putAction(disabled,
                    BookAction.REMOVE_USER_BOOK,
                    reason);
            putAction(disabled,
                    BookAction.EDIT_USER_BOOK,
                    reason);
        }
        // Removing from the repertoire is offered whenever the position is already in it. Adding
        // needs the position to be published in the book and the context to allow it. Neither case
        // records a disabled reason, and a missing repertoire offers neither action.
        if (repertoire != null && repertoire.contains(position)) {
            enabled = enabled
                    | actionCode(
                    BookAction.REMOVE_REPERTOIRE);
        } else if (repertoire != null) {
            boolean published;
            synchronized (book) {
                published = book.isPublished(position);
            }
            if (published && context.allowsRepertoireAdd()) {
                enabled = enabled
                        | actionCode(
                        BookAction.ADD_REPERTOIRE);
            }
        }
        // Moving here is allowed when the context can move anywhere or the position is on the
        // played line. Example: a position off the line with canMoveAnywhere false gets the
        // move-unavailable reason instead.
        if (!context.canMoveAnywhere()
                && !containsPosition(context, position)) {
            String reason = notes.moveUnavailable();
            putAction(disabled,
                    BookAction.MOVE_HERE,
                    reason);
        } else {
            enabled = enabled
                    | actionCode(
                    BookAction.MOVE_HERE);
        }
        // Votes also need at least one source in the panel passed in, so the caller must build the
        // panel for the same position before the actions.
        if (context.canSubmit()) {
            enabled = enabled
                    | actionCode(
                    BookAction.SUBMIT_CORRECTION)
                    | actionCode(
                    BookAction.SUBMIT_ANNOTATION);
            if (!panel.getSources().isEmpty()) {
                enabled = enabled
                        | actionCode(BookAction.UP_VOTE)
                        | actionCode(BookAction.DOWN_VOTE);
            } else {
                String reason = notes.noSources();
                putAction(disabled,
                        BookAction.UP_VOTE,
                        reason);
                putAction(disabled,
                        BookAction.DOWN_VOTE,
                        reason);
            }
        } else {
            String reason = notes.notSignedIn();
            putAction(disabled,
                    BookAction.SUBMIT_CORRECTION,
                    reason);
            putAction(disabled,
                    BookAction.SUBMIT_ANNOTATION,
                    reason);
            putAction(disabled,
                    BookAction.UP_VOTE,
                    reason);
            putAction(disabled,
                    BookAction.DOWN_VOTE,
                    reason);
        }
        boolean editable = userBook != null && userBook.isEditable(position);
        return new ActionSet(
                enabled,
                editable,
                disabled);
    }

    private static void putAction(
            Map<Long, String> disabled,
            BookAction action,
            String reason) {
        // Null or blank reasons are dropped, so the action stays disabled but shows no reason.
        if (reason == null || reason.isBlank()) {
            return;
        }
        disabled.put(action.bitMask(), reason);
    }

    // Whether the position's current user-book comment fits in 1048576 UTF-8
    // bytes; a position without a comment always fits.
    private static boolean fitsBookEdit(
            BoardGamesCore.OpeningBook.UserBook userBook,
            BoardGamesCore.GameRecord.Position.Position position) {
        if (!userBook.hasComment(position)) {
            return true;
        }
        String current = userBook.getComment(position);
        // Three checks are made before encoding. More than 1048576 chars always exceeds the cap,
        // since every char takes at least one byte. Up to 349525 chars always fits, since a UTF-16
        // char never needs more than three UTF-8 bytes (349525 × 3 = 1048575). Only lengths in
        // between are encoded and measured.
        int length = current.length();
        if (length > 1048576) {
            return false;
        }
        if ((long) length * 3L
                <= 1048576L) {
            return true;
        }
        return current.getBytes(StandardCharsets.UTF_8).length <= 1048576;
    }

    /**
     * Returns the current layout: the split percentage from the settings, and
     * the stored detail-page index and source-column widths when valid.
     *
     * @return the current layout
     */
    BoardLayout currentLayout() {
        // Settings hold a whole percentage while the layout uses hundredths: 35 becomes 3500, and
        // a stored value outside 0..100 is clamped first.
        int divider = Math.clamp(application.settings.GAME_THEORY_SPLIT_PERCENTAGE.get(),
                0,
                100)
                * 100;
        int page = 0;
        int[] widths = DEFAULT_SPLIT_SIZES.clone();
        if (application.layoutStore != null) {
            // A stored page index outside 0..2 is ignored, and page 0 is used.
            Integer stored = application.layoutStore.getInteger(DETAIL_PAGE_KEY);
            if (stored != null
                    && stored >= 0
                    && stored <= 2) {
                page = stored;
            }
            CommonLibrary.Layout.Tables.ColumnWidths columns = application.layoutStore.getColumns(SOURCES_KEY);
            if (columns != null) {
                int[] storedWidths = columns.getWidths();
                // Stored widths replace the defaults only when all three are valid; a clone is
                // kept, so later changes to the stored array do not reach the layout.
                if (isValidSplit(storedWidths)) {
                    widths = storedWidths.clone();
                }
            }
        }
        return new BoardLayout(
                7,
                divider,
                page,
                widths[0],
                widths[1],
                widths[2]);
    }

    @Override
    public BoardLayout transformTopology(
            BoardLayout layout) {
        requireActive();
        // While the application is stopping, nothing is written and the layout as currently stored
        // is returned.
        if (application.isStopping()) {
            return currentLayout();
        }
        // Changed-field bits: 1 marks the split, 2 the detail page and 4 the column widths; only
        // the flagged values are written.
        int fields = layout.getChangedFields();
        if ((fields & 1) != 0) {
            // Hundredths are rounded to the nearest whole percent and then clamped to 0..100: 3549
            // becomes 35 and 3550 becomes 36.
            int percentage = Math.clamp(
                    (layout.getSplit() + 50) / 100, 0, 100);
            application.settings.GAME_THEORY_SPLIT_PERCENTAGE
                    .set(percentage);
        }
        if (application.layoutStore != null) {
            if ((fields & 2) != 0) {
                int page = layout.getDetailPage();
                // The page is stored as given; currentLayout ignores values outside 0..2 when it
                // reads the page back.
                application.layoutStore.putInteger(DETAIL_PAGE_KEY, page);
            }
            if ((fields & 4) != 0) {
                CommonLibrary.Layout.Tables.ColumnWidths widths = application.layoutStore.getColumns(SOURCES_KEY);
                // The first save creates the column entry with the three column names, all
                // visible.
                if (widths == null) {
                    String token = COLUMN_NAMES.get(0);
                    String french = COLUMN_NAMES.get(1);
                    String type = COLUMN_NAMES.get(2);
                    widths = new CommonLibrary.Layout.Tables.ColumnWidths(
                            SOURCES_KEY, new String[] { token, french, type });
                    widths.setVisible(new boolean[] { true, true, true });
                }
                int first = layout.getFirstWidth();
                int second = layout.getSecondWidth();
                int third = layout.getThirdWidth();
                widths.setWidths(new int[] { first, second, third });
                application.layoutStore.putColumns(widths);
            }
        }
        // The returned layout is read back from settings and store, so it reflects rounding and
        // validation rather than echoing the request.
        return currentLayout();
    }

    @Override
    public boolean isReady() {
        // Ready needs both a signed-in user name and an assistance session; without both,
        // submissions are refused with NOT_SIGNED_IN.
        return application.session.getUserName() != null
                && application.assistanceSession != null;
    }

    @Override
    public void setPaused(boolean paused) {
        requireActive();
        this.detailed = paused;
    }

    @Override
    public boolean isCancelled() {
        return openingBook != null;
    }

    @Override
    public void reset() {
        // Marks the tab retired. Guarded methods throw from then on, and createCancellation
        // reports the source as closing.
        this.retired = true;
    }

    /**
     * Builds the command for one action request at a selected position. A
     * submission request builds a submit command; any other request builds a
     * book-edit or move command from copies of the given moves.
     *
     * @param position the selected position
     * @param line     the played line
     * @param history  the moves leading to the position
     * @param request  the request
     * @param expectedVersion the selected source handle
     * @return the command
     */
    public CommandResult buildCommand(
            BoardGamesCore.GameRecord.Position.Position position,
            List<BoardGamesCore.GameRecord.Position.Position> line,
            List<BoardGamesCore.GameRecord.Move.Move> history,
            PageRequest request,
            long expectedVersion) {
        // While the application is stopping, every request is rejected as domain-rejected before
        // any command is built.
        if (application.isStopping()) {
            return CommandResult.of(RequestOutcome.rejected(SubmitOutcome.DOMAIN_REJECTED));
        }
        // Actions that are not contributions, such as moves and book edits, receive copies of the
        // history moves. Contributions go to the submission builder together with the selected
        // source handle.
        if (!request.getAction()
                .isContribution()) {
            return buildCommand(position,
                    copyMoves(history),
                    request);
        }
        return buildSubmitCommand(position,
                request,
                expectedVersion);
    }

    @Override
    public RequestOutcome transformOutcome(RequestOutcome outcome) {
        // A positive source index in an outcome is replaced by its stable handle, and a new handle
        // is allocated if the index is new; zero or negative values pass through. Example: if
        // index 7 earlier received handle 2, it comes back as handle 2.
        int code = outcome.getSourceIndex();
        if (code <= 0) {
            return outcome;
        }
        return RequestOutcome.forSource(handleForIndex(code));
    }

    private CommandResult buildCommand(
            BoardGamesCore.GameRecord.Position.Position position,
            List<BoardGamesCore.GameRecord.Move.Move> line,
            PageRequest request) {
        BookAction id = request.getAction();
        if (id == BookAction.MOVE_HERE) {
            return buildMoveCommand(position,
                    line,
                    request);
        }
        String text = noteText(request);
        // Bit 1 of the request flags marks the edit as confirmed.
        boolean confirmed = (request.getFlags()
                & 1) != 0;
        // The edit uses the tab's book fields from the last reload, not those held by the page
        // context.
        return CommandResult.of(new BookEditAction(
                application,
                this.userBook,
                this.repertoire,
                id,
                position,
                line,
                text,
                confirmed));
    }

    private CommandResult buildMoveCommand(
            BoardGamesCore.GameRecord.Position.Position position,
            List<BoardGamesCore.GameRecord.Move.Move> moves,
            PageRequest request) {
        String label = labelFor(position);
        // Bit 2 of the request flags is passed to MoveAction as its from argument.
        boolean from = (request.getFlags()
                & 2) != 0;
        BoardGamesCore.Model.Game.GameSession session = application.session;
        MoveAction action = new MoveAction(
                session,
                moves,
                from,
                label);
        RequestOutcome outcome;
        // Runtime and linkage errors from the move are reported and turned into a remote-failure
        // outcome, so the page receives a result instead of an exception.
        try {
            outcome = action.run();
        } catch (RuntimeException | LinkageError e) {
            DialogMessages.reportError(
                    application,
                    MOVE_FAILED_MESSAGE,
                    e);
            outcome = RequestOutcome.failed(
                    SubmitOutcome.REMOTE_FAILURE);
        }
        // Without a desktop window, refresh the cached played line right away.
        if (this.cachedView != null
                && application.getDesktop() == null) {
            refreshPlayedLine();
        }
        // Any pending preparation is dropped after a move, so start and getCache read the session
        // again instead of the old snapshot.
        this.isStale = null;
        this.pendingSnapshot = null;
        return CommandResult.of(outcome);
    }

    // Refreshes the cached played-line view from the record just moved; a
    // failure is reported and the move itself stands.
    private void refreshPlayedLine() {
        try {
            // Only errors from capturing or rebuilding are caught here; on failure cachedView
            // keeps its previous context.
            this.cachedView = buildView(captureLine());
        } catch (RuntimeException | LinkageError e) {
            DialogMessages.reportError(
                    application,
                    PLAYED_LINE_FAILED_MESSAGE,
                    e);
        }
    }

    private CommandResult buildSubmitCommand(
            BoardGamesCore.GameRecord.Position.Position position,
            PageRequest request,
            long expectedVersion) {
        // Users who are not signed in, and sessions without an assistance session, get
        // NOT_SIGNED_IN before anything is built.
        if (!isReady()) {
            return CommandResult.of(
                    RequestOutcome.rejected(SubmitOutcome.NOT_SIGNED_IN));
        }
        BookAction id = request.getAction();
        PendingAction document;
        if (id == BookAction.SUBMIT_CORRECTION) {
            // The correction text puts the localized result word and the chosen result on the
            // first line and the note after it. Example: selector 1 adds the drawn label, and
            // selector 5 throws.
            String result = correctionLabel(request.getResultSelector());
            String content = application.localization.RESULT
                    .getText()
                    + ": " + result + "\n" + noteText(request);
            // The location sent is the position's string form. The correction message carries kind
            // code 1 and id -1; the annotation below carries code 2 and the assistance session's
            // id.
            String location = position.toString();
            Assistance.Content.Messages.SubmissionMessage body = new Assistance.Content.Messages.SubmissionMessage(
                    application.session.getUserName(),
                    content,
                    location,
                    1,
                    -1L);
            document = new CorrectionAction(application, body);
        } else if (id == BookAction.SUBMIT_ANNOTATION) {
            String location = position.toString();
            long engineId = application.assistanceSession.getId();
            String text = noteText(request);
            Assistance.Content.Messages.SubmissionMessage body = new Assistance.Content.Messages.SubmissionMessage(
                    application.session.getUserName(),
                    text,
                    location,
                    2,
                    engineId);
            document = new AnnotationAction(application, body);
        } else {
            // Every other action here is a vote. The selected handle must map back to a source
            // index recorded by handleForIndex; an unknown handle is rejected as STALE_STATE.
            // UP_VOTE votes up, and any other vote votes down.
            Integer index = indexForHandle(expectedVersion);
            if (index == null) {
                return CommandResult.of(RequestOutcome.rejected(SubmitOutcome.STALE_STATE));
            }
            boolean uptick = id == BookAction.UP_VOTE;
            Assistance.Content.Messages.VoteMessage table = new Assistance.Content.Messages.VoteMessage(index, uptick);
            document = new VoteAction(application, table, expectedVersion);
        }
        // All three message kinds are wrapped in one SubmitCommand for delivery.
        return CommandResult.of(new SubmitCommand(application, document));
    }

    /**
     * The request's text, or the empty string when it carries none.
     */
    private static String noteText(PageRequest request) {
        // Absent text becomes the empty string, so commands never carry a null note.
        return request.getText()
                .orElse("");
    }

    /**
     * Each move is passed through copy(), and the result is an unmodifiable list.
     */
    private static List<BoardGamesCore.GameRecord.Move.Move> copyMoves(List<BoardGamesCore.GameRecord.Move.Move> moves) {
        ArrayList<BoardGamesCore.GameRecord.Move.Move> out = new ArrayList<>(moves.size());
        for (BoardGamesCore.GameRecord.Move.Move move : moves) {
            out.add(move.copy());
        }
        return List.copyOf(out);
    }

    /**
     * Maps a delivery state to the page's outcome.
     */
    static SubmitOutcome toSubmitResult(ApplicationFramework.SubmitOutcome result) {
        // Only a received response counts as success. Transfer failure and refusal both map to
        // SERVER_REFUSED, missing assistance maps to NOT_CONNECTED, and any other state, null
        // included, maps to NOT_REACHED.
        if (result == ApplicationFramework.SubmitOutcome.RESPONSE_RECEIVED) {
            return SubmitOutcome.SUCCESS;
        }
        if (result == ApplicationFramework.SubmitOutcome.TRANSFER_FAILED) {
            return SubmitOutcome.SERVER_REFUSED;
        }
        if (result == ApplicationFramework.SubmitOutcome.REFUSED) {
            return SubmitOutcome.SERVER_REFUSED;
        }
        if (result == ApplicationFramework.SubmitOutcome.ASSISTANCE_UNAVAILABLE) {
            return SubmitOutcome.NOT_CONNECTED;
        }
        return SubmitOutcome.NOT_REACHED;
    }

    /**
     * Sends a message to the assistance server. Without a client, or when the
     * delivery does not succeed, the failure is reported and no reply is kept.
     */
    static SubmitResult sendWrapperRequest(
            BoardGameApplication application,
            CommonLibrary.Serialization.SerializedMessage body) {
        ApplicationFramework.AssistanceClient client = application.assistanceClient;
        // Without a client, the failure is reported and NOT_CONNECTED is returned without sending
        // anything.
        if (client == null) {
            DialogMessages.reportError(application,
                    UNDELIVERED_MESSAGE + ": no assistance server",
                    (Throwable) null);
            return new SubmitResult(SubmitOutcome.NOT_CONNECTED, null);
        }
        ApplicationFramework.DeliveryResult result = client.send(body);
        ApplicationFramework.SubmitOutcome state = result.getState();
        SubmitOutcome mapped = toSubmitResult(state);
        // A state that is not success is reported with the raw delivery state appended, and the
        // reply is dropped.
        if (mapped != SubmitOutcome.SUCCESS) {
            DialogMessages.reportError(application,
                    UNDELIVERED_MESSAGE + ": " + state,
                    (Throwable) null);
            return new SubmitResult(mapped, null);
        }
        CommonLibrary.Serialization.SerializedMessage reply = result.getReply();
        return new SubmitResult(mapped, reply);
    }

    // Reports a reply that refused the submission, naming the reply's kind.
    static RequestOutcome refusedResult(
            BoardGameApplication application,
            CommonLibrary.Serialization.SerializedMessage reply) {
        String shape;
        // The report names the reply's class, or says nothing when there is no reply; the outcome
        // is always SERVER_REFUSED.
        if (reply == null) {
            shape = "nothing";
        } else {
            shape = reply.getClass()
                    .getSimpleName();
        }
        DialogMessages.reportError(
                application,
                UNDELIVERED_MESSAGE + ": the server answered " + shape,
                (Throwable) null);
        return RequestOutcome
                .failed(SubmitOutcome.SERVER_REFUSED);
    }

    // Reports a submission the server took while the user content could not
    // be brought up to date.
    private static RequestOutcome unsyncedResult(
            BoardGameApplication application,
            Assistance.SyncFailure reason) {
        DialogMessages.reportError(
                application,
                UNSYNCED_MESSAGE + ": " + reason,
                (Throwable) null);
        return RequestOutcome.failed(
                SubmitOutcome.SENT_UNSYNCED);
    }

    private static RequestOutcome unsyncedResultFromException(
            BoardGameApplication application,
            RuntimeException cause) {
        DialogMessages.reportError(
                application,
                UNSYNCED_MESSAGE,
                cause);
        return RequestOutcome.failed(
                SubmitOutcome.SENT_UNSYNCED);
    }

    Integer indexForHandle(long handle) {
        // Returns null for any handle that handleForIndex never handed out.
        return this.handleToIndex.get(handle);
    }

    String labelFor(BoardGamesCore.GameRecord.Position.Position position) {
        // Only named or trap labels apply here; a position without one yields null.
        BoardGamesCore.PositionLabel label = this.namedLabels.get(position);
        return label == null
                ? null
                : label.toString();
    }

    private String correctionLabel(int result) {
        BoardGameLocalization labels = application.localization;
        // Selector codes: 1 drawn, 2 white win, 3 black win, 4 unknown, shown as a question mark;
        // any other value throws.
        if (result == 1) {
            return labels.DRAWN.getText();
        }
        if (result == 2) {
            return labels.WHITE_WIN.getText();
        }
        if (result == 3) {
            return labels.BLACK_WIN.getText();
        }
        if (result == 4) {
            return "?";
        }
        throw new IllegalArgumentException(
                "correction result selector is invalid");
    }

    BoardGamesCore.OpeningBook.UserBook getUserBook() {
        return this.userBook;
    }

    BoardGamesCore.OpeningBook.Repertoire getRepertoire() {
        return this.repertoire;
    }

    /**
     * Root-row cell when a book is present: the commentary value is the fallback colour, and the
     * row is never marked best.
     */
    private CellDescriptor buildBaseCell(
            PageContext context,
            BoardGamesCore.GameRecord.Position.Position position) {
        BoardGamesCore.Model.Commentary commentary = context
                .getCommentary();
        return buildDetailedCell(
                context,
                position,
                commentary == null
                        ? null
                        : commentary.getValue(position),
                false,
                buildTextCell(context,
                        position));
    }

    /**
     * Root-row cell used when no book is loaded: a plain label that can carry only the start flag.
     */
    private CellDescriptor buildFallbackCell(
            PageContext context,
            BoardGamesCore.GameRecord.Position.Position position) {
        return buildCell(position,
                buildTextCell(context,
                        position));
    }

    private CellDescriptor buildCellForEdge(
            PageContext context,
            BoardGamesCore.GameRecord.Position.Position from,
            BoardGamesCore.GameRecord.Position.Position to,
            BoardGamesCore.GameRecord.Move.Move move) {
        CellText text = to == null || move == null
                ? buildTextCell(context, from)
                : buildMoveText(
                        context,
                        to,
                        move,
                        from);
        return buildCell(from, text);
    }

    private CellDescriptor buildCell(
            BoardGamesCore.GameRecord.Position.Position position,
            CellText text) {
        // Only the start flag (1) can be set here. The repertoire bit is never set, so
        // decorateLabel returns the label unchanged.
        int cases = position.isStart()
                ? 1
                : 0;
        BoardGameLocalization localization = application.localization;
        String label = decorateLabel(
                text.getText(),
                TabSource.UNKNOWN,
                0,
                cases,
                localization);
        // The label or move part forms the main segment, and any appended named label forms the
        // suffix.
        int lastIndex = text.getMainLength();
        int secondaryLastIndex = text.getSuffixLength();
        return new CellDescriptor(
                1,
                TabSource.UNKNOWN,
                0,
                cases,
                label,
                lastIndex,
                secondaryLastIndex);
    }

    private static PositionPanel emptyPanel() {
        return new PositionPanel(
                List.of(),
                Optional.empty(),
                List.of(),
                0);
    }

    /**
     * Each reload replaces all four book fields from the session, so a missing book leaves null
     * fields that callers check for. Returns whether a book is present.
     */
    private boolean reloadBook() {
        BoardGamesCore.Model.Game.GameSession session = application.session;
        this.openingBook = session
                .getOpeningBook();
        this.commentary = session
                .getCommentary();
        this.userBook = session
                .getUserBook();
        this.repertoire = session
                .getRepertoire();
        return this.openingBook != null;
    }

    // The cell of one position: the user book wins over the published value,
    // which wins over the given value; the flags record the start position,
    // repertoire, user book, played line, best move, published value and root.
    private CellDescriptor buildDetailedCell(
            PageContext context,
            BoardGamesCore.GameRecord.Position.Position position,
            BoardGamesCore.GameRecord.Colour fallbackColour,
            boolean best,
            CellText text) {
        // A position that its own rules do not accept takes its own value instead of the fallback,
        // and gets kind 0 and flag 0x80.
        boolean isRoot = !position.getRules().accepts(position);
        BoardGamesCore.GameRecord.Colour colour = fallbackColour;
        if (isRoot) {
            colour = position.getValue();
        }
        BoardGamesCore.GameRecord.Colour published = context.getOpeningBook()
                .getPublishedValue(position);
        BoardGamesCore.OpeningBook.UserBook userBook = context.getUserBook();
        BoardGamesCore.OpeningBook.Repertoire repertoire = context.getRepertoire();
        boolean user = userBook != null && userBook.contains(position);
        TabSource source = TabSource.UNKNOWN;
        BoardGamesCore.GameRecord.Colour carrier = colour;
        // Source precedence: user book first, then a known published value, then a known fallback
        // value, otherwise UNKNOWN. A user-book cell keeps the fallback colour as its carrier,
        // while a published cell carries the published value.
        if (user) {
            source = TabSource.USER_BOOK;
        } else if (published != null && !published.isUnknown()) {
            source = TabSource.PUBLISHED;
            carrier = published;
        } else if (colour != null && !colour.isUnknown()) {
            source = TabSource.DATABASE;
        }
        // Flag bits: 1 start, 2 repertoire, 4 user book, 8 editable user-book entry, 0x10 on the
        // played line, 0x20 best move, 0x40 known published value, 0x80 a position its rules
        // reject. Example: a best move on the played line that is also in the repertoire gives
        // 0x02|0x10|0x20 = 0x32.
        int cases = 0;
        if (position.isStart()) {
            cases = cases | 1;
        }
        if (repertoire != null && repertoire.contains(position)) {
            cases = cases | 2;
        }
        if (user) {
            cases = cases | 4;
            if (userBook.isEditable(position)) {
                cases = cases | 8;
            }
        }
        if (containsPosition(context, position)) {
            cases = cases | 0x10;
        }
        if (best) {
            cases = cases | 0x20;
        }
        if (published != null && !published.isUnknown()) {
            cases = cases | 0x40;
        }
        if (isRoot) {
            cases = cases | 0x80;
        }
        int kind = isRoot
                ? 0
                : 1;
        // The rank is the result code of the carrier. Example: a published draw gives 1 whatever
        // the fallback colour says.
        int rank = resultCode(carrier);
        BoardGameLocalization localization = application.localization;
        String label = decorateLabel(
                text.getText(),
                source,
                rank,
                cases,
                localization);
        int lastIndex = text.getMainLength();
        int secondaryLastIndex = text.getSuffixLength();
        return new CellDescriptor(
                kind,
                source,
                rank,
                cases,
                label,
                lastIndex,
                secondaryLastIndex);
    }

    // The position's source rows from the assistance session, sorted by
    // ENTRY_ORDER, each with its stable handle.
    private List<ChoiceOption> buildSourceRows(
            PageContext context,
            BoardGamesCore.GameRecord.Position.Position position) {
        // Without an assistance session there are no sources, so buildActions keeps the votes
        // disabled.
        Assistance.AssistanceSession result = context.getAssistanceSession();
        if (result == null) {
            return List.of();
        }
        List<Assistance.Content.SourceEntry> entries = result
                .getSources(position.toString(),
                        2);
        // More than 256 sources fails the panel build with OutlineBoundException.
        if (entries.size() > 256) {
            throw new GameTheoryTopology$OutlineBoundException();
        }
        ArrayList<Assistance.Content.SourceEntry> sorted = new ArrayList<>(entries);
        sorted.sort(ENTRY_ORDER);
        ArrayList<ChoiceOption> out = new ArrayList<>(sorted.size());
        // Each option carries 3 when the context has a user and 0 otherwise.
        int geometry
                = context.hasUser() ? 3 : 0;
        for (Assistance.Content.SourceEntry entry : sorted) {
            long handle = handleForIndex(entry.getIndex());
            // The name shows the source with its count in parentheses; for example, a count of 12
            // appends (12). A missing variant becomes empty, and a long one is capped by
            // truncateText.
            String name = entry.getName() + " (" + entry.getCount() + ")";
            String variant = entry.getVariant();
            String attributes = truncateText(variant == null ? "" : variant);
            out.add(new ChoiceOption(
                    handle,
                    geometry,
                    name,
                    attributes));
        }
        return List.copyOf(out);
    }

    // The stable handle of one source index: assigned on first use from a
    // monotonic counter.
    long handleForIndex(int index) {
        Long existing = this.indexToHandle.get(index);
        if (existing != null) {
            return existing;
        }
        // These checks apply only to a new index: a zero or negative index, or an exhausted
        // counter, fails. Example: the first new index 7 gets handle 1, the next new index 3 gets
        // 2, and 7 again returns 1. Both maps are kept in step so that votes can map a handle
        // back.
        if (index <= 0 || this.nextHandle <= 0
                || this.nextHandle == Long.MAX_VALUE) {
            throw new GameTheoryTopology$OutlineBoundException();
        }
        long allocated = this.nextHandle++;
        this.indexToHandle.put(index,
                allocated);
        this.handleToIndex.put(allocated,
                index);
        return allocated;
    }

    private CellText buildTextCell(
            PageContext context,
            BoardGamesCore.GameRecord.Position.Position position) {
        String label = pickLabel(context,
                position);
        // A plain label has no suffix, so its main length is the whole label.
        int lastIndex = label.length();
        return new CellText(
                label,
                lastIndex,
                0);
    }

    private String pickLabel(
            PageContext context,
            BoardGamesCore.GameRecord.Position.Position position) {
        // Label order: the localized start label, then a composed label, then a named label, then
        // the generic composed text.
        if (position.isStart()) {
            return context.getStartLabel();
        }
        BoardGamesCore.PositionLabel composed = this.composedLabels.get(position);
        if (composed != null) {
            return composed.toString();
        }
        BoardGamesCore.PositionLabel named = this.namedLabels.get(position);
        if (named != null) {
            return named.toString();
        }
        return context.getComposedLabel();
    }

    private CellText buildMoveText(
            PageContext context,
            BoardGamesCore.GameRecord.Position.Position parent,
            BoardGamesCore.GameRecord.Move.Move move,
            BoardGamesCore.GameRecord.Position.Position child) {
        StringBuilder out = new StringBuilder();
        // The move is formatted from its parent position in the standard style.
        context.getNotation().format(
                move, out,
                parent, BoardGamesCore.GameRecord.Notation.NotationStyle.STANDARD);
        int lastIndex = out.length();
        BoardGamesCore.PositionLabel named = this.namedLabels.get(child);
        if (named != null) {
            out.append(" ")
                    .append(named);
        }
        String text = out.toString();
        // Example: a 3-char move with a 5-char named label gives 9 chars of text, a main length of
        // 3 and a suffix of 6 that includes the space.
        int secondaryLastIndex = text.length()
                - lastIndex;
        return new CellText(
                text,
                lastIndex,
                secondaryLastIndex);
    }

    /**
     * Renders a cell label. The repertoire flag appends a star; every other
     * label is returned unchanged.
     *
     * @param base      the label before decoration
     * @param source    the source tag
     * @param rank      the result code
     * @param cases     the case flags
     * @param localized the localized labels
     * @return the decorated label
     */
    static String decorateLabel(
            String base,
            TabSource source,
            int rank,
            int cases,
            BoardGameLocalization localized) {
        // Only bit 2 matters here: a repertoire cell gets a space and a black star (U+2605)
        // appended.
        if ((cases & 2) != 0) {
            return base + " \u2605";
        }
        return base;
    }

    private static OutlineNode buildRow(
            long vertex,
            long parent,
            int order,
            CellDescriptor cell) {
        // Copies every cell field onto an outline node under the given id, parent and sibling
        // order.
        int kind = cell.getKind();
        TabSource source = cell.getSource();
        int rank = cell.getResult();
        int cases = cell.getFlags();
        String label = cell.getLabel();
        int lastIndex = cell.getMainLength();
        int secondaryLastIndex = cell.getSuffixLength();
        return new OutlineNode(
                vertex,
                parent,
                order,
                kind,
                source,
                rank,
                cases,
                label,
                lastIndex,
                secondaryLastIndex);
    }

    /** The result code of a position's value: 0 unknown, 1 drawn, 2 white win, 3 black win. */
    private static int resultCode(BoardGamesCore.GameRecord.Colour colour) {
        if (colour == null || colour.isUnknown()) {
            return 0;
        }
        if (colour.isDraw()) {
            return 1;
        }
        if (colour.isWhiteWin()) {
            return 2;
        }
        if (colour.isBlackWin()) {
            return 3;
        }
        return 0;
    }

    /** Resolves an action to its bit. */
    private static long actionCode(BookAction id) {
        return id.bitMask();
    }

    private static boolean containsHandle(
            List<ChoiceOption> options,
            long token) {
        // Handle 0 means no selection and is never reported as present.
        if (token == 0) {
            return false;
        }
        for (ChoiceOption option : options) {
            if (option.getHandle() == token) {
                return true;
            }
        }
        return false;
    }

    private static boolean isValidSplit(int[] widths) {
        // Exactly three widths are required, each from 1 to 32767; for example, {160, 0, 120} is
        // rejected.
        if (widths == null
                || widths.length != COLUMN_NAMES.size()) {
            return false;
        }
        for (int width : widths) {
            if (width <= 0 || width > MAX_PANE_SIZE) {
                return false;
            }
        }
        return true;
    }

    private void requireActive() {
        // Once reset has retired the tab, every guarded call throws here.
        if (this.retired) {
            throw new IllegalStateException(
                    "Game Theory model is retired");
        }
    }

    private static String checkRow(
            String text,
            int lastIndex,
            int secondaryLastIndex) {
        if (text == null || text.isBlank()) {
            throw new IllegalArgumentException(
                    "node row text is required");
        }
        if (lastIndex < 0 || secondaryLastIndex < 0) {
            throw new IllegalArgumentException(
                    "node row segments must not be negative");
        }
        if ((long) lastIndex
                + (long) secondaryLastIndex > text.length()) {
            throw new IllegalArgumentException(
                    "node row segments exceed the row text");
        }
        return text;
    }

    /**
     * This and the following overrides cast the raw interface arguments and forward them to the
     * typed overloads; an argument of the wrong type throws ClassCastException.
     */
    @Override
    public boolean isSamePosition(Object p0, Object p1) {
        return isSamePosition((BoardGamesCore.GameRecord.Position.Position) p0, (BoardGamesCore.GameRecord.Position.Position) p1);
    }

    @Override
    public CommandResult buildCommand(Object p0, List p1,
            List p2, PageRequest p3, long p4) {
        return buildCommand((BoardGamesCore.GameRecord.Position.Position) p0, p1, p2, p3, p4);
    }

    @Override
    public CellDescriptor buildEdgeCell(Object p0, Object p1, Object p2,
            boolean p3) {
        return buildEdgeCell((BoardGamesCore.GameRecord.Position.Position) p0, (BoardGamesCore.GameRecord.Position.Position) p1, (BoardGamesCore.GameRecord.Move.Move) p2, p3);
    }

    @Override
    public ActionSet buildActions(Object p0, PositionPanel p1) {
        return buildActions((BoardGamesCore.GameRecord.Position.Position) p0, p1);
    }

    @Override
    public PositionPanel buildPositionPanel(Object p0, long p1) {
        return buildPositionPanel((BoardGamesCore.GameRecord.Position.Position) p0, p1);
    }

    @Override
    public List getOutline(Object p0) {
        return getOutline((BoardGamesCore.GameRecord.Position.Position) p0);
    }

    /**
     * Returns the root copy kept at creation.
     */
    @Override
    public Object getRootPosition() {
        return rootPosition();
    }
}
