// Stand-in for the game core's GameSession: the open library, the current game and the position shown, and who hears of changes
package BoardGamesCore.session.control;

import BoardGamesCore.Endgame.Database.ErrorCode;
import BoardGamesCore.Application.Session.GameContext;
import BoardGamesCore.Application.Session.OnlineConnection;
import BoardGamesCore.Application.Session.RecordView;
import BoardGamesCore.Application.Session.SessionClient;
import BoardGamesCore.Engine.Analysis.EngineLines;
import BoardGamesCore.Engine.Analysis.ScoredLine;
import BoardGamesCore.Engine.EngineListener;
import BoardGamesCore.Engine.EngineService;
import BoardGamesCore.Engine.EngineSettings;
import BoardGamesCore.Engine.EngineSetup;
import BoardGamesCore.Engine.Levels.TournamentType;
import BoardGamesCore.Engine.levels.LevelType;
import BoardGamesCore.Engine.search.EngineMove;
import BoardGamesCore.GameRecord.notation.MoveNotation;
import BoardGamesCore.PlayMode;
import BoardGamesCore.engine.session.EngineCallback;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameRoot;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Engine.EngineHandle;
import BoardGamesCore.OpeningBook.Book;
import BoardGamesCore.OpeningBook.LegendBook;
import BoardGamesCore.OpeningBook.OpeningTree;
import BoardGamesCore.Session.Model.SessionListeners;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.engine.session.ChangeNotifier;
import BoardGamesCore.session.core.ListenerManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

/**
 * The session keeps the library (a GameRecord of games), the game shown from it and the ply shown.
 * Tasks run on the program's event thread one after another; while one runs the session is
 * locked. Listeners hear when the game or the position changes.
 */
public class GameSession extends BoardGamesCore.Game.Control.GameController implements BoardGamesCore.Session.Model.GameSession, BoardGamesCore.session.core.GameSession,
        BoardGamesCore.Session.State.GameSession, BoardGamesCore.engine.session.GameSession,
        BoardGamesCore.Application.Session.GameSession {
    /** Makes the games of the session's game type. */
    public final RecordFactory games = RecordFactory.standard();
    /** The same factory under the name the clipboard reads (both session interfaces name one). */
    public final RecordFactory recordFactory = games;

    private final GameController controller;
    private final ListenerManager listeners = new ListenerManager();
    /** The session's listeners, the same ones its events register (addSessionListener). */
    private final SessionListeners sessionListeners = listeners.sessionListeners();
    private final ChangeNotifier changeNotifier = new ChangeNotifier();
    private volatile String line = RecordSummary.MAIN;
    private volatile long revision;
    private volatile long savedRevision;
    private int variations;
    private volatile GameRecord library = new GameRecord();
    private volatile GameEntry game;
    private volatile int ply;
    /** The ply the game's history listeners last heard of. */
    private int steppedPly;
    private volatile boolean locked;
    private volatile ErrorCode lastError;
    private volatile Object onlinePlay;
    private volatile long clockSeconds;
    private final BoardGamesCore.dialogs.DialogManager dialogs = new BoardGamesCore.dialogs.DialogManager();

    public GameSession(GameController controller) {
        super(controller.getGameType());
        this.controller = Objects.requireNonNull(controller, "controller");
        // The session works in the mode of the MODE setting, whoever switches it.
        controller.getSettings().MODE.addListener(getPlayController());
    }

    /** Where listeners register for the session's events. */
    public ListenerManager events() {
        return listeners;
    }

    /** Counts the dialogs open over the session; its listeners hear when one opens or closes. */
    public BoardGamesCore.dialogs.DialogManager getDialogManager() {
        return dialogs;
    }

    /** The online play that the session's games may be played in, or null. */
    public void setOnlinePlay(Object onlinePlay) {
        this.onlinePlay = onlinePlay;
    }

    /**
     * Opens the first record, or the library when the record has no game, and shows its current game;
     * a library without games gets a new one.
     */
    public void start(GameRecord opening, GameRecord library) {
        // A readable opening file is the collection the session opens; else the library is.
        GameRecord open = opening != null && opening.size() > 0 ? opening : library;
        leaveFor(open == null ? null : open.path());
        this.library = open == null ? new GameRecord() : open;
        indexPlayers(this.library);
        ownerToken++;
        GameEntry shown = this.library.size() > 0 ? this.library.current() : null;
        if (shown == null) {
            shown = newGame(null);
            this.library.add(shown);
        }
        // A library just opened is unchanged, whatever was changed in the one before.
        savedRevision = revision;
        this.library.markSaved();
        show(shown, 0);
        // The engine of the ENGINE setting is set up with the session, so it is ready from the start.
        prepareEngine();
        // The loaded record is the session's first change: the commands waiting for one may run.
        changeNotifier.changed();
        // With its record loaded, the session offers its record summary (the training hub), its
        // game theory and its games browser; its inbox once the user has signed in.
        listeners.setTrainingHubReady(true);
        listeners.setGameTheoryReady(true);
        listeners.setBrowserPresent(true);
    }

    /** Puts the players the collection's games name (their White and Black tags, with their ratings) in the player index. */
    private void indexPlayers(GameRecord collection) {
        for (GameEntry entry : collection.games()) {
            addPlayer(entry.whiteName(), entry.whiteRating());
            addPlayer(entry.blackName(), entry.blackRating());
        }
    }

    private void addPlayer(String name, int rating) {
        if (name == null || name.isBlank() || name.equals("?")) return;
        playerIndex().add(new BoardGamesCore.PlayerProfile(name, null, null, null, rating, null, 0, 0));
    }

    /** A new game of the session's game type, from the start given (then shown at once) or the usual one. */
    public GameEntry newGame(Position<?, ?, ?> start) {
        GameEntry created = games.create(controller.getGameType());
        if (start != null) {
            created.setStartPosition(start);
            // A game from a set-up position is started at once, as a new game is.
            library.add(created);
            markChanged();
            show(created, 0);
            super.current.fire(BoardGamesCore.Game.GameListener.class, BoardGamesCore.Game.GameListener::onGameReset);
        }
        return created;
    }

    /** Shows the game at the ply of its main line and tells the listeners. */
    private void show(GameEntry shown, int shownPly) {
        // A game shown from elsewhere (pasted, say) has its players known too, as the library's are.
        if (shown != null) {
            addPlayer(shown.whiteName(), shown.whiteRating());
            addPlayer(shown.blackName(), shown.blackRating());
        }
        game = shown;
        line = RecordSummary.MAIN;
        ply = shown == null ? 0 : Math.clamp(shownPly, 0, shown.lastPly(line));
        mirror();
        listeners.fireGameChanged(shown == null ? "" : String.valueOf(shown.tag("Event")), library.games().indexOf(shown) + 1, ply);
        sessionListeners.fireSessionChanged();
        sessionListeners.fireRecordChanged(library);
        getEvents().fire(BoardGamesCore.model.GameListener.class, BoardGamesCore.model.GameListener::onGameChanged);
        firePosition();
    }

    private void firePosition() {
        mirror();
        if (game != null) listeners.firePositionChanged(getCurrentPosition());
        if (game != null) sessionListeners.firePositionChanged(getCurrentPosition());
        if (game != null) sessionListeners.firePositionChanged(new BoardGamesCore.GameRecord.Position.Snapshot(getCurrentPosition(), ply));
        // The game's history listeners (the board's reviewer) hear the history stepped: forwards when the ply shown grew.
        if (game != null) {
            boolean forwards = ply > steppedPly;
            steppedPly = ply;
            getEvents().fire(BoardGamesCore.Game.HistoryListener.class, listener -> listener.stepHistory(forwards));
        }
        // The game's own listeners (the board's reviewer among them) hear of the position set too.
        if (game != null) getEvents().fire(BoardGamesCore.Game.PositionListener.class, listener -> listener.onPositionSet(getCurrentPosition()));
        // So do the listeners of the game being played (the status bar).
        if (game != null) super.current.fire(BoardGamesCore.Game.PositionListener.class, listener -> listener.onPositionChanged(new BoardGamesCore.GameRecord.Position.PositionEvent(getCurrentPosition(), ply)));
        // The move list hears which move is the current one.
        if (game != null) getEvents().fire(BoardGamesCore.model.MoveListener.class, listener -> listener.onMoveChanged(move(ply), ply));
        // So do the Play and Analyse tab's feeds (the player cards and the engine lines).
        if (game != null) getEvents().fire(BoardGamesCore.game.MoveListener.class, listener -> listener.onMoveChanged(move(ply), ply));
        if (isAnalysing()) startAnalysis();
    }

    // ---- the views the session inherits (game being played, model, board)

    /**
     * Makes the inherited views show what the session shows: their record is the library, their
     * game being played a copy of the game shown, their line and ply the session's.
     */
    private void mirror() {
        super.record = library;
        if (game != null && super.current != null && super.current.gameType() == game.gameType()) {
            // The game being played stays one object, as the views that hold it expect; it takes the game shown.
            copy(game, super.current);
        } else if (game != null) {
            BoardGamesCore.Game.Session.ActiveGame shown = new BoardGamesCore.Game.Session.ActiveGame(game.gameType());
            // The status bar listens to the game being played: the copy keeps its listeners.
            shown.keepListeners(super.current);
            super.current = copy(game, shown);
        }
        super.line = line;
        super.ply = ply;
        super.revision = revision;
    }

    /** Takes back a change that an inherited view made to its copy of the game: moves, lines, comments. */
    private void adopt() {
        if (game != null && super.current != null) copy(super.current, game);
        line = game != null && game.hasVariant(super.line) ? super.line : RecordSummary.MAIN;
        ply = game == null ? 0 : Math.clamp(super.ply, 0, game.lastPly(line));
        markChanged();
        firePosition();
    }

    private static <T extends RecordSummary> T copy(RecordSummary from, T to) {
        io.netty.buffer.ByteBuf buffer = io.netty.buffer.Unpooled.buffer();
        from.writeTo(buffer);
        to.readFrom(buffer);
        return to;
    }

    /** Takes over where an inherited view moved to (its line and ply, the game unchanged) and tells the position. */
    private void follow() {
        line = game != null && game.hasVariant(super.line) ? super.line : RecordSummary.MAIN;
        ply = game == null ? 0 : Math.clamp(super.ply, 0, game.lastPly(line));
        firePosition();
    }

    // ---- the live game as the board panel plays it (Game.Control.GameController): moves go into the game shown

    @Override
    public void setPosition(Position position) {
        // A position not in the game shown makes a new game (setRecord shows it); either way the
        // session follows to the ply the view moved to.
        super.setPosition(position);
        follow();
    }

    /** Plays the user's move on the board; in play mode the engine then answers when the computer is to move. */
    @Override
    public void makeMove(Move move, boolean animate) {
        super.makeMove(move, animate);
        if (held != game && isComputerToMove()) startEngine();
    }

    private long turnStarted = System.currentTimeMillis();

    /** A game played at a timed level starts with both clocks full; an untimed one has none. */
    private void startClocks() {
        setClocks(controller.getSettings().LEVEL.get() instanceof TournamentType timed
                ? new BoardGamesCore.Clock.GameClocks(java.time.Duration.ofMillis(timed.startMillis)) : null);
        turnStarted = System.currentTimeMillis();
        if (clocks() != null && clockTicker == null) {
            clockTicker = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(task -> {
                Thread ticker = new Thread(task, "Game clocks");
                ticker.setDaemon(true);
                return ticker;
            });
            clockTicker.scheduleAtFixedRate(() -> controller.getScheduler().post(this::tickClocks), 1, 1,
                    java.util.concurrent.TimeUnit.SECONDS);
        }
    }

    /** Ticks the running clocks once a second; null until a timed game first starts. */
    private java.util.concurrent.ScheduledExecutorService clockTicker;

    /**
     * A timed game in play: the side to move spends the time since the last tick (or its turn's
     * start), and the game's listeners hear the game changed, so the clocks shown count down.
     */
    void tickClocks() {
        BoardGamesCore.Clock.GameClocks running = clocks();
        long now = System.currentTimeMillis();
        if (running == null || game == null || controller.getSettings().MODE.get() != PlayMode.PLAY || isFinished()
                || isFlagged()) {
            turnStarted = now;
            return;
        }
        running.spend(!getCurrentPosition().isBlackToMove(), java.time.Duration.ofMillis(now - turnStarted));
        turnStarted = now;
        getEvents().fire(BoardGamesCore.game.GameStateListener.class, BoardGamesCore.game.GameStateListener::onGameChanged);
    }

    /** A side (the first clock is White's) spends the time of its turn and gains the increment. */
    private void runClocks(boolean whiteMoves) {
        long now = System.currentTimeMillis();
        BoardGamesCore.Clock.GameClocks running = clocks();
        if (running != null && controller.getSettings().LEVEL.get() instanceof TournamentType timed) {
            running.spend(whiteMoves, java.time.Duration.ofMillis(now - turnStarted - timed.incrementMillis));
        }
        turnStarted = now;
    }

    @Override
    public BoardGamesCore.MoveResult checkSolution(Move move) {
        BoardGamesCore.MoveResult result = super.checkSolution(move);
        follow();
        return result;
    }

    @Override
    public void continueSolution() {
        super.continueSolution();
        follow();
    }

    @Override
    public void restart(int plies) {
        super.restart(plies);
        follow();
    }

    /** A change made through the inherited views (a move played, a line or comment changed) goes into the game shown. */
    @Override
    public void markModified() {
        super.markModified();
        adopt();
    }

    /**
     * Takes back moves; in play mode the engine playing (the toolbar on Stop) then moves if the computer is to move, as after the user's move.
     * A search under way that is no longer the computer's turn (the user's move taken back) is dropped: the user's turn starts again.
     */
    @Override
    public boolean deleteMovesFrom(int number, boolean withBranches) {
        boolean searching = search != null;
        boolean deleted = super.deleteMovesFrom(number, withBranches);
        if (engineActive && isComputerToMove()) startEngine();
        else if (searching) {
            search = null;
            userTurnStarts();
        }
        return deleted;
    }

    /** Shows the game, one of the library's (it is added to the library when new), at the end of its main line. */
    @Override
    public void setRecord(RecordSummary shown) {
        GameEntry entry = shown instanceof GameEntry own ? own : copy(shown, games.create(shown.gameType()));
        if (!library.games().contains(entry)) library.add(entry);
        library.select(entry);
        markChanged();
        show(entry, entry.lastPly(RecordSummary.MAIN));
        // Nobody has resigned the game shown yet: its player colour is undecided again.
        playerColour = BoardGamesCore.GameRecord.PlayerColour.NONE;
        startClocks();
        // The game being played starts (again): its listeners hear it.
        super.current.fire(BoardGamesCore.Game.GameListener.class, BoardGamesCore.Game.GameListener::onGameReset);
        // As after the user's move: the computer moves at once when it is to move.
        if (held != game && isComputerToMove()) startEngine();
    }

    /** The user resigned the game shown (the player colour is set then): the computer's side wins it. */
    @Override
    public void setPlayerColour(BoardGamesCore.GameRecord.PlayerColour colour) {
        super.setPlayerColour(colour);
        if (game != null && colour != BoardGamesCore.GameRecord.PlayerColour.NONE) {
            game.setResult(BoardGamesCore.GameRecord.Colour.of(humanSide().opposite()));
            markChanged();
        }
    }

    @Override
    public void selectVariant(String variant) {
        super.selectVariant(variant);
        line = super.line;
        ply = super.ply;
        firePosition();
    }

    @Override
    public void selectPly(int plies) {
        super.selectPly(plies);
        ply = super.ply;
        firePosition();
    }

    /** Keeps the ply shown within the line, as the settings may have changed how lines are shown. */
    @Override
    public void syncWithSettings() {
        if (game != null) ply = Math.min(ply, game.lastPly(line));
        firePosition();
    }

    // ---- listeners

    /** Who hears of the session, its record, its saved state and its engine. */
    /** Told when the session's games or its opening book change. */
    public void addListener(BoardGamesCore.events.RecordListener listener) {
        sessionListeners.addRecordListener(listener);
    }

    public void removeListener(BoardGamesCore.events.RecordListener listener) {
        sessionListeners.removeRecordListener(listener);
    }

    public SessionListeners listeners() {
        return sessionListeners;
    }

    public ListenerManager getListenerManager() {
        return listeners;
    }

    public ChangeNotifier changeNotifier() {
        return changeNotifier;
    }

    // ---- the game type

    @SuppressWarnings("rawtypes")
    public GameType getGameType() {
        return controller.getGameType();
    }

    /** The game type a new file's games are of: the session's. */
    @SuppressWarnings("rawtypes")
    public GameType nextGameType() {
        return controller.getGameType();
    }

    @SuppressWarnings("rawtypes")
    public GameType getGameTypes() {
        return controller.getGameType();
    }

    // ---- the library

    public GameRecord collection() {
        return library;
    }

    public GameRecord getCollection() {
        return library;
    }

    public GameRecord getOpenedCollection() {
        return library;
    }

    public GameRecord currentRecord() {
        return library;
    }

    /** A copy of the library as it stands. */
    public GameRecord recordSnapshot() {
        return library.snapshot();
    }

    /**
     * Makes the collection the session's library and shows its current game. The same file with the same games (a
     * game picked, nothing edited) is no change: the library stays as it is and shows the game picked.
     */
    public void save(GameRecord collection) {
        if (sameGames(Objects.requireNonNull(collection, "collection"))) {
            if (library.size() > 0) library.select(library.games().get(collection.games().indexOf(collection.current())));
        } else {
            leaveFor(collection.path());
            library = collection;
            indexPlayers(library);
            ownerToken++;
            markChanged();
        }
        show(library.size() > 0 ? library.current() : null, 0);
    }

    /**
     * Before the library gives its place to the file at {@code next}: a library that the program keeps without asking
     * (its file in the program's folder, GameRecord.isInSettingsFolder: the autosave library, an Untitled file of
     * File > New), changed since it was last saved, is written to its file, so that its games are there when it opens
     * again (the continuous save may not have written them yet, and the exit writes it only while it is open). A
     * user's own file is left as it stands: the save question keeps it.
     */
    private void leaveFor(Path next) {
        Path left = library.path();
        if (left == null || left.equals(next) || !hasChanges() || !library.isInSettingsFolder(controller.getSettings())) return;
        try {
            controller.getFileFormat().save(library, left.toFile());
        } catch (BoardGamesCore.FileHandling.SaveException failure) {
            throw new UncheckedIOException(new IOException("The library cannot be written to " + left, failure));
        }
        clearChanges();
    }

    /**
     * Before a file is read to take the library's place (File > Open, a recent file, a dropped file): the library is
     * left as for another file (leaveFor), even when the file read is its own, so that the file holds its changes.
     */
    public void leaveForRead() {
        leaveFor(null);
    }

    /** Whether the collection is the library's file with the library's games, in their order (their binary forms). */
    private boolean sameGames(GameRecord collection) {
        if (!Objects.equals(collection.path(), library.path()) || collection.size() != library.size()) return false;
        for (int i = 0; i < library.size(); i++)
            if (!sameForm(library.games().get(i), collection.games().get(i))) return false;
        return true;
    }

    /** Whether the two games have the same binary form. */
    private static boolean sameForm(GameEntry game, GameEntry other) {
        io.netty.buffer.ByteBuf one = io.netty.buffer.Unpooled.buffer(), two = io.netty.buffer.Unpooled.buffer();
        game.writeTo(one);
        other.writeTo(two);
        return one.equals(two);
    }

    /** Tells everyone who listens that the library changed. */
    public void flush() {
        sessionListeners.fireRecordChanged(library);
        changeNotifier.changed();
    }

    /** Whether the library is the program's autosave library (its file is named autosave...). */
    public boolean isAutosaveLibrary() {
        return fileNameStarts("autosave");
    }

    /** Whether the library is a puzzle library (its file is named puzzle...). */
    public boolean isPuzzleLibrary() {
        return fileNameStarts("puzzle");
    }

    private boolean fileNameStarts(String prefix) {
        Path path = library.getPath();
        return path != null && path.getFileName() != null
                && path.getFileName().toString().toLowerCase(java.util.Locale.ROOT).startsWith(prefix);
    }

    private volatile long ownerToken;

    /**
     * A number for the library the session holds: it changes whenever another library is opened
     * (start, save of another collection, revert), so work begun on one library can tell when it
     * no longer owns the session's library.
     */
    public long ownerToken() {
        return ownerToken;
    }

    /** Whether the library is a tournament's library (its file is named tournament...). */
    public boolean isTournament() {
        return fileNameStarts("tournament");
    }

    /** The library the session works on. */
    public GameRecord activeRecord() {
        return library;
    }

    /** Whether the library, once saved, can be read back from its file. */
    public boolean shouldReload() {
        return library.hasPath();
    }

    /** The game shown, the session's content; null when none is open. */
    public GameEntry content() {
        return game;
    }

    /** Where the session's library is kept: the session, whose flush tells everyone the library changed. */
    public GameSession store() {
        return this;
    }

    /**
     * Opens the program's autosave library (GameLocation.autosaveLibrary) as the library, once the
     * user let the open file go: it is read from its file, and a missing file gives an empty
     * library there with a new game. An unreadable file stops with an UncheckedIOException.
     */
    public void saveAutoSave() {
        Path path = controller.getGameLocation().autosaveLibrary;
        // The autosave library open already keeps its changes: they are written before it is read again.
        leaveForRead();
        GameRecord read;
        try {
            read = Files.isRegularFile(path) ? controller.getFileFormat().load(path.toFile(), null)
                    : new GameRecord(path.toFile());
        } catch (BoardGamesCore.FileHandling.LoadException unreadable) {
            throw new UncheckedIOException(new IOException("The autosave library cannot be read from " + path, unreadable));
        }
        library = read;
        indexPlayers(read);
        ownerToken++;
        savedRevision = revision;
        sessionListeners.fireModifiedChanged(false);
        if (read.size() == 0) read.add(newGame(null));
        // Its new game is no change: the library is unchanged as it is opened.
        read.markSaved();
        show(read.current(), 0);
    }

    /**
     * Drops the changes made since the library was last saved: it is read again from its file and
     * its first game shown. A library without a file, or whose file cannot be read, stays as it is.
     */
    public void revert() {
        Path path = library.getPath();
        if (path == null || !Files.isRegularFile(path)) return;
        try {
            GameRecord read = controller.getFileFormat().load(path.toFile(), null);
            library = read;
            indexPlayers(read);
            ownerToken++;
            savedRevision = revision;
            sessionListeners.fireModifiedChanged(false);
            if (read.size() == 0) read.add(newGame(null));
            show(read.current(), 0);
        } catch (BoardGamesCore.FileHandling.LoadException unreadable) {
            // The library stays as it is.
        }
    }

    /** Whether the library may not be changed. */
    public boolean isReadOnly() {
        return !library.isModifiable();
    }

    /** The names under which the library's games are filed: their events, in order. */
    public GameRoot getGameRoot() {
        Set<String> events = new LinkedHashSet<>();
        for (GameEntry entry : library.games()) {
            String event = entry.tag("Event");
            if (event != null && !event.isBlank()) events.add(event);
        }
        return new GameRoot(new ArrayList<>(events));
    }

    private EngineHandle engineHandle;

    /** The engine's hold on the game: the opening tree of the game's book (GameLocation.bookPath); null when the book cannot be read. */
    public synchronized EngineHandle getEngineHandle() {
        if (engineHandle == null) {
            try {
                engineHandle = new EngineHandle(new OpeningTree(new Book(controller.getGameLocation().bookPath)));
            } catch (IOException unreadable) {
                return null;
            }
        }
        return engineHandle;
    }

    /** The session's engine, or null when it cannot be set up (as getEngineHandle). */
    public EngineHandle getEngine() {
        return getEngineHandle();
    }

    private Book openingBook;

    /** The game's opening book (GameLocation.bookPath), read once; null when the game has no book file or it cannot be read. */
    public synchronized Book getOpeningBook() {
        if (openingBook == null) {
            Path file = controller.getGameLocation().bookPath;
            if (file == null || !Files.isRegularFile(file)) return null;
            try {
                openingBook = new Book(file);
            } catch (IOException unreadable) {
                return null;
            }
        }
        return openingBook;
    }

    public OpeningTree getOpeningTree() {
        EngineHandle handle = getEngineHandle();
        return handle == null ? null : handle.getOpeningTree();
    }

    /** The legends' repertoires of the game, in the game folder's "legends" folder. */
    public LegendBook getLegendBook() {
        return new LegendBook(controller.getGameType().getDefinition(), controller.getGameLocation().directory.resolve("legends"));
    }

    // ---- the game shown

    public GameEntry getRecordSummary() {
        return game;
    }

    public GameEntry getCurrentRecord() {
        return game;
    }

    public GameEntry currentGameSummary() {
        return game;
    }

    public boolean isGameLoaded() {
        return game != null;
    }

    /** Whether the game has moves to analyse. */
    public boolean isAnalysable() {
        return game != null && game.lastPly(RecordSummary.MAIN) > 0;
    }

    /** The line of the game shown: "main" or a variation's name. */
    public String getLineKey() {
        return line;
    }

    public Position<?, ?, ?> getStartPosition() {
        return game.positionAt(line, 0);
    }

    /** The position after the number of plies along the line shown. */
    public Position<?, ?, ?> getPosition(int plies) {
        return game.positionAt(line, plies);
    }

    /**
     * The position shown, one object while the board stays where it is (game, line, ply and
     * revision): callers compare it by identity to tell whether the board moved.
     */
    public Position<?, ?, ?> getCurrentPosition() {
        if (shownPosition == null || shownGame != game || !line.equals(shownLine) || shownPly != ply || shownRevision != revision) {
            shownPosition = game.positionAt(line, ply);
            shownGame = game;
            shownLine = line;
            shownPly = ply;
            shownRevision = revision;
        }
        return shownPosition;
    }

    private Position<?, ?, ?> shownPosition;
    private GameEntry shownGame;
    private String shownLine;
    private int shownPly;
    private long shownRevision;

    public Position<?, ?, ?> position() {
        return getCurrentPosition();
    }

    public Position<?, ?, ?> currentPosition() {
        return getCurrentPosition();
    }

    public Position<?, ?, ?> getLastPosition() {
        return game.positionAt(line, game.lastPly(line));
    }

    /** The position shown, as FEN. */
    private String fen() {
        return getCurrentPosition().toFen(true);
    }

    public int getIndex() {
        return ply;
    }

    public int getMoveIndex() {
        return ply;
    }

    public boolean isAtLastMove() {
        return game == null || ply >= game.lastPly(line);
    }

    /** Whether the game shown is over in the position shown. */
    public boolean isFinished() {
        return game != null && getCurrentPosition().isGameOver();
    }

    public Side sideToMove() {
        return getCurrentPosition().sideToMove();
    }

    /** The side the user plays: the game's first mover unless the settings say the computer moves first. */
    public Side humanSide() {
        boolean first = !(controller.getSettings() instanceof BoardGameSettings settings) || settings.PLAYER_IS_FIRST.get();
        Side firstMover = controller.getGameType().getInitialPosition().getSideToMove();
        return first ? firstMover : firstMover.opposite();
    }

    /** A new game; against a legend, the computer's side carries the legend's name. */
    @Override
    public BoardGamesCore.GameRecord.records.GameEntry createRecord() {
        BoardGamesCore.GameRecord.records.GameEntry created = super.createRecord();
        if (opening instanceof BoardGamesCore.OpeningBook.Repertoire legend && !legend.name().isEmpty()) {
            created.setTag(humanSide().isWhite() ? "Black" : "White", legend.name());
        }
        return created;
    }

    /** Whether setting up a position would delete moves: the game shown has moves. */
    public boolean requiresMoveDeletion() {
        return game != null && game.lastPly(RecordSummary.MAIN) > 0;
    }

    /** The open collection (the library). */
    public GameRecord currentCollection() {
        return library;
    }

    /** The toolkit's "previous move" action: one ply back. */
    public void runToolkitYAction() {
        if (game == null || ply == 0) return;
        ply--;
        firePosition();
    }

    /** The toolkit's "next game" action: the next game of the library, when there is one. */
    public void runToolkitAction() {
        showNeighbour(1);
    }

    /** The toolkit's "previous game" action: the previous game of the library, when there is one. */
    public void runToolkitCAction() {
        showNeighbour(-1);
    }

    private void showNeighbour(int step) {
        List<GameEntry> games = library.games();
        int index = games.indexOf(game) + step;
        if (index >= 0 && index < games.size()) {
            GameEntry next = games.get(index);
            library.select(next);
            show(next, 0);
        }
    }

    /** Takes back every move shown: the position at the start of the line (the first-move command). */
    public void undo() {
        if (game == null || ply == 0) return;
        ply = 0;
        firePosition();
    }

    /** Plays forward every move of the line: its last position (the last-move command). */
    public void redo() {
        if (game == null || isAtLastMove()) return;
        ply = game.lastPly(line);
        firePosition();
    }

    /**
     * One step of auto play: the next move of the line shown; at its end the engine plays the side
     * to move (one search at a time: none starts while the session's background work runs).
     */
    public void advance() {
        if (game == null) return;
        if (!isAtLastMove()) {
            ply++;
            firePosition();
            return;
        }
        if (isFinished() || !backgroundWork.isIdle()) return;
        engineActive = true;
        engineStatus.setPlaying(true);
        computeMove();
    }

    /**
     * Plays the moves at the end of the line shown (the caller read them from its last position);
     * the line's new end is then shown.
     */
    public void playMoves(List<Move> moves) {
        if (game == null || moves.isEmpty()) return;
        ply = game.lastPly(line);
        Position<?, ?, ?> position = getCurrentPosition().copy();
        for (Move move : moves) {
            if (!position.isLegal(move)) throw new IllegalArgumentException("The move " + move + " cannot be played here");
            position.play(move);
            game.addMove(line, move, position.copy());
            ply++;
        }
        markChanged();
        firePosition();
    }

    /**
     * Adds the moves as a new variation from the position shown; with select it is shown. A move
     * that cannot be played goes to onError, and the variation keeps the moves before it.
     */
    public void addVariant(List<Move> moves, boolean select, String name, Consumer<? super IllegalArgumentException> onError) {
        if (game == null || moves.isEmpty()) return;
        String variation = name == null || name.isBlank() ? "variation " + (++variations) : name;
        game.addLine(variation, line, ply);
        Position<?, ?, ?> position = getCurrentPosition().copy();
        int added = 0;
        for (Move move : moves) {
            if (!position.isLegal(move)) {
                if (onError != null) onError.accept(new IllegalArgumentException("The move " + move + " cannot be played here"));
                break;
            }
            position.play(move);
            game.addMove(variation, move, position.copy());
            added++;
        }
        markChanged();
        if (select) {
            line = variation;
            ply += added;
        }
        firePosition();
    }

    /** Shows the session again as it is. */
    public void update() {
        refresh();
    }

    // ---- changes and saving

    private void markChanged() {
        revision++;
        sessionListeners.fireModifiedChanged(true);
        // The game's views (the move list) read the changed game again.
        mirror();
        getEvents().fire(BoardGamesCore.model.GameListener.class, BoardGamesCore.model.GameListener::onGameChanged);
    }

    /** Records a change made to the library from outside. */
    public void notifyChanged() {
        markChanged();
        changeNotifier.changed();
    }

    public long revision() {
        return revision;
    }

    public long getRevision() {
        return revision;
    }

    public long version() {
        return revision;
    }

    public long currentStamp() {
        return revision;
    }

    public boolean isLocked() {
        return locked;
    }

    /** Whether changes were made since the last save. */
    public boolean hasChanges() {
        return revision != savedRevision || library.hasUnsavedChanges();
    }

    public boolean isModified() {
        return hasChanges();
    }

    public boolean needsSaving() {
        return hasChanges();
    }

    /** The library was saved as it stood at the revision given. */
    public void markSaved(long savedAt) {
        savedRevision = savedAt;
        if (savedAt == revision) {
            library.markSaved();
            sessionListeners.fireModifiedChanged(false);
        }
    }

    public void setSavedRevision(long savedAt) {
        markSaved(savedAt);
    }

    public void setStamp(long savedAt) {
        markSaved(savedAt);
    }

    /** Counts the library as saved as it stands. */
    public void clearChanges() {
        markSaved(revision);
    }

    /** The open library. */
    public GameRecord openRecord() {
        return library;
    }

    // ---- archive, play state and mode

    private ArchiveState archiveState;
    private PlayController playController;

    /** The game's archive (GameLocation.archivePath): whether there is one, and who hears when it has been loaded. */
    public synchronized ArchiveState archiveState() {
        if (archiveState == null) {
            archiveState = new ArchiveState(controller.getGameLocation().archivePath);
        }
        return archiveState;
    }

    private BoardGamesCore.OpeningBook.OpeningRank openingRank;

    /** How openings are ranked for the archive's rows, or null while no opening book is loaded. */
    public synchronized BoardGamesCore.OpeningBook.OpeningRank openingRank() {
        if (openingBook() == null) {
            return null;
        }
        if (openingRank == null) {
            openingRank = new BoardGamesCore.OpeningBook.OpeningRank();
        }
        return openingRank;
    }

    /**
     * Loads the game's archive into the session, once, when there is one; its listeners hear of it.
     * An archive that cannot be read stays unloaded. No index of names is kept beside it.
     */
    public void loadArchive() {
        if (hasLoadedArchive() || !archiveState().isAvailable()) return;
        try {
            GameRecord games = controller.getFileFormat().load(controller.getGameLocation().archivePath.toFile(), null);
            setOpeningBook(new BoardGamesCore.OpeningBook.OpeningBookStore(
                    new BoardGamesCore.OpeningBook.OpeningBookIndex((Path) null), games));
        } catch (BoardGamesCore.FileHandling.LoadException | IOException unreadable) {
            // The archive stays unloaded.
        }
    }

    /** Whether the archive has been loaded into the session. */
    public boolean hasLoadedArchive() {
        return openingBook() != null;
    }

    /** Loading the archive (a store that is not null) also tells the archive's listeners. */
    @Override
    public void setOpeningBook(BoardGamesCore.OpeningBook.OpeningBookStore store) {
        super.setOpeningBook(store);
        if (store != null) {
            archiveState().loaded();
        }
    }

    /** Where the session's play mode is set. */
    public synchronized PlayController getPlayController() {
        if (playController == null) {
            playController = new PlayController(sessionListeners);
        }
        return playController;
    }

    /** The state of play now: whether the open library is read-only. */
    public PlayState getPlayState() {
        return new PlayState(isReadOnly());
    }

    /** Whether a clock of the game played has run out (its flag fell); an untimed game has none. */
    public boolean isFlagged() {
        BoardGamesCore.Clock.GameClocks running = clocks();
        return running != null && (isOut(running.first) || isOut(running.second));
    }

    private static boolean isOut(BoardGamesCore.Clock.GameClocks.SideClock clock) {
        return clock != null && clock.remaining != null && !clock.remaining.isPositive();
    }

    /** Adds the games of {@code games} (pasted ones, say) to the library and shows their current one; nothing when it has none. */
    public void setGame(GameRecord games) {
        GameEntry shown = games == null ? null : games.current();
        if (shown != null) {
            for (GameEntry game : games.games()) {
                library.add(game);
            }
            setRecord(shown);
        }
    }

    /**
     * Opens the games of a file in place of the library, showing the file's current game. A record built from the game
     * being played (a Reload's, before it reads) holds no file's games: the library, which shows that game, stays.
     */
    public void setRecord(GameRecord record) {
        if (record.games().contains(super.current)) return;
        start(record, record);
    }

    /** Shows the games of the tree (a search's results) in place of the library. */
    @Override
    public void setTree(BoardGamesCore.model.GameTree tree) {
        super.setTree(tree);
        setRecord(tree.record());
    }

    /** A snapshot of the session now: a copy of the library, the game shown and its ply. */
    public BoardGamesCore.session.state.CaptureResult capture() {
        return new BoardGamesCore.session.state.CaptureResult(library.snapshot(), game, ply);
    }

    /** The seconds left on the clock of the game played, 0 when no clock runs. */
    public long remainingSeconds() {
        return clockSeconds;
    }

    /** Tells which games a starting game still uses: the game shown is in use. */
    public GameStartListener startListener() {
        return summary -> summary != null && summary == game;
    }

    /**
     * The library and game as they stand, for the program's end; null while a task still runs
     * on them and force is false.
     */
    public GameSnapshot finishState(boolean force) {
        if (locked && !force) return null;
        return new GameSnapshot(library.snapshot(), game, ply);
    }

    // ---- what the commands read


    /** The game's events, the same object as events(); busy (not ready) while a session task runs. */
    @Override
    public ListenerManager getEvents() {
        return listeners;
    }

    /** The choices for the game: whether the board is shown turned (requested). */
    public BoardGamesCore.game.session.GameSession.Options getOptions() {
        return options;
    }

    /** How games are copied to the clipboard. */
    public BoardGamesCore.game.session.GameSession.CopyOptions getCopyOptions() {
        return copyOptions;
    }

    // ---- online play's view

    private final BoardGamesCore.OpeningBook.UserBook userBook = new BoardGamesCore.OpeningBook.UserBook();
    private final BoardGamesCore.OpeningBook.RepertoireBook repertoire = new BoardGamesCore.OpeningBook.RepertoireBook();
    private final BoardGamesCore.OpeningBook.SrsStateStore srsStates = repertoire.getSrsStates();
    private final SessionClient client = new SessionClient(
            () -> onlinePlay instanceof OnlineConnection connection ? connection : null, this::eventScheduler);

    /** The scheduler of the program's event thread. */
    private BoardGamesCore.scheduling.Scheduler eventScheduler() {
        return controller.getScheduler();
    }

    public BoardGameSettings getPreferences() {
        return controller.getSettings();
    }

    public BoardGamesCore.OpeningBook.UserBook getUserBook() {
        return userBook;
    }

    private BoardGamesCore.OpeningBook.OpeningBook repertoireLines;

    /** The user's repertoire as an opening book of lines, or null while none is loaded. */
    public synchronized BoardGamesCore.OpeningBook.OpeningBook repertoire() {
        return repertoireLines;
    }

    public synchronized void setRepertoire(BoardGamesCore.OpeningBook.OpeningBook lines) {
        repertoireLines = lines;
    }

    public BoardGamesCore.OpeningBook.RepertoireBook getRepertoire() {
        return repertoire;
    }

    public BoardGamesCore.OpeningBook.SrsStateStore getSrsStates() {
        return srsStates;
    }

    public boolean isGameOpen() {
        return game != null;
    }

    public String getCategoryName() {
        return line;
    }

    public int getBranchNumber() {
        return ply;
    }

    /**
     * Shows the game (one of the session's games) along the line at the move; a line the game
     * lacks is read as its main line, and the move is kept within the line.
     */
    public void openRecord(BoardGamesCore.GameRecord.RecordTypes.RecordSummary record, String line, int move) {
        openRecord((BoardGamesCore.GameRecord.records.RecordSummary) record, line, move);
    }

    /** Shows the game (given under any of its record names) at the line and move. */
    public void openRecord(BoardGamesCore.GameRecord.records.RecordSummary record, String line, int move) {
        if (!(record instanceof GameEntry entry)) throw new IllegalArgumentException("Not a game of the session: " + record);
        game = entry;
        this.line = line != null && entry.hasVariant(line) ? line : RecordSummary.MAIN;
        ply = Math.clamp(move, 0, entry.lastPly(this.line));
        listeners.fireGameChanged(String.valueOf(entry.tag("Event")), library.games().indexOf(entry) + 1, ply);
        sessionListeners.fireSessionChanged();
        firePosition();
        // The game's views (the move list) read the game again: it may have changed (a move received).
        getEvents().fire(BoardGamesCore.model.GameListener.class, BoardGamesCore.model.GameListener::onGameChanged);
    }

    /**
     * Keeps the game in the autosave library, in the place of the game that it is or goes on from
     * (the one at its place first), else after the library's games, so that another game at its
     * place stays: in the library open, when it is the autosave library (a game shown there is
     * shown anew), else in the library's file.
     */
    public void putAutosave(int index, BoardGamesCore.GameRecord.RecordTypes.RecordSummary record) {
        if (isAutosaveLibrary()) {
            boolean unchanged = !hasChanges();
            int size = library.size();
            GameEntry replaced = putAt(library, index, record);
            // The same game again leaves an unchanged library unchanged.
            if (changes(library, size, replaced, record)) markChanged();
            else if (unchanged) clearChanges();
            if (replaced != null && replaced == game) show((GameEntry) record, ply);
            else sessionListeners.fireRecordChanged(library);
            return;
        }
        Path path = controller.getGameLocation().autosaveLibrary;
        try {
            GameRecord read = Files.isRegularFile(path) ? controller.getFileFormat().load(path.toFile(), null)
                    : new GameRecord(path.toFile());
            int size = read.size();
            if (changes(read, size, putAt(read, index, record), record)) controller.getFileFormat().save(read, path.toFile());
        } catch (BoardGamesCore.FileHandling.LoadException | BoardGamesCore.FileHandling.SaveException failure) {
            throw new UncheckedIOException(new IOException("The autosave library cannot be changed at " + path, failure));
        }
    }

    /**
     * Whether putting the game changed the library, which had the size given: a game went in after its games, or the
     * game took the place of one that differs from it (another binary form); the same game again leaves it as it was.
     */
    private static boolean changes(GameRecord into, int size, GameEntry replaced, BoardGamesCore.GameRecord.RecordTypes.RecordSummary record) {
        return into.size() != size || replaced != null && !sameForm(replaced, (GameEntry) record);
    }

    /**
     * The place (from 0) in the autosave library that each game of the sync went to, by its place on the server; a
     * place that comes again starts another sync.
     */
    private final java.util.Map<Integer, Integer> syncedPlaces = new java.util.HashMap<>();

    /**
     * The server's new games (no moves) of this sync, by the place (from 0) of the library's game that was taken as
     * played on from them: when the server's own copy of that game comes too, the new game was another game.
     */
    private final java.util.Map<Integer, GameEntry> newGames = new java.util.HashMap<>();

    /**
     * Puts the game in the place of the library's game that it goes on from, the one at its place
     * (from 1) first, else one of its title, else after the library's games; a game that this sync put in stays, and so
     * does a game of its title that goes on from it, or the game of its title at its place that was played on from it
     * (further moves, or a result). A copy of a game whose place a new game of the server took stays there, and the new
     * game goes after the library's games. The game it replaced, or null.
     */
    private GameEntry putAt(GameRecord into, int index, BoardGamesCore.GameRecord.RecordTypes.RecordSummary record) {
        if (syncedPlaces.containsKey(index)) {
            syncedPlaces.clear();
            newGames.clear();
        }
        List<BoardGamesCore.GameRecord.RecordTypes.RecordNode> games = into.records();
        int at = index - 1;
        // The library's game there, played on since the server's copy (further moves, or a result the copy lacks), goes
        // to the server with the next push; under another title it is another game, and the copy goes where it may.
        if (at >= 0 && at < games.size() && !syncedPlaces.containsValue(at)
                && playedOn((GameEntry) games.get(at), (GameEntry) record)) {
            if (((GameEntry) games.get(at)).getTitle().equals(record.getTitle())) {
                syncedPlaces.put(index, at);
                if (record.lineMoves(RecordSummary.MAIN).isEmpty()) newGames.put(at, (GameEntry) record);
                return null;
            }
            at = -1;
        }
        if (at < 0 || at >= games.size() || !takes((GameEntry) record, games, at, true)) {
            at = 0;
            while (at < games.size() && !takes((GameEntry) record, games, at, false)) at++;
        }
        // The server's own copy of a game whose place a new game of the server took: that new game goes after.
        if (at == games.size())
            at = newGames.keySet().stream().filter(place -> ((GameEntry) games.get(place)).getTitle().equals(record.getTitle())
                    && (goesOnFrom((GameEntry) games.get(place), (GameEntry) record)
                    || goesOnFrom(record, (GameEntry) games.get(place)))).findFirst().orElse(at);
        GameEntry other = newGames.remove(at);
        if (other != null) {
            int taken = at, after = games.size();
            syncedPlaces.replaceAll((synced, place) -> place == taken ? after : place);
            into.add(other);
        } else if (at < games.size() && record.lineMoves(RecordSummary.MAIN).isEmpty()
                && !((GameEntry) games.get(at)).lineMoves(RecordSummary.MAIN).isEmpty()) {
            newGames.put(at, (GameEntry) record);
        }
        syncedPlaces.put(index, at);
        if (at < games.size()) return goesOnFrom(record, (GameEntry) games.get(at)) ? (GameEntry) games.set(at, (GameEntry) record) : null;
        into.add(record);
        return null;
    }

    /**
     * Whether the game takes the place: this sync put no game there, and the game goes on from the one there, which
     * has its title and moves, or, while the library holds no game of its title and moves, has its title, or, at its
     * own place, has its moves (renamed) or none; or the one there, of its title, was played on from it.
     */
    private boolean takes(GameEntry record, List<BoardGamesCore.GameRecord.RecordTypes.RecordNode> games, int at, boolean own) {
        GameEntry kept = (GameEntry) games.get(at);
        boolean title = record.getTitle().equals(kept.getTitle());
        if (syncedPlaces.containsValue(at)) return false;
        if (title && playedOn(kept, record)) return true;
        if (!goesOnFrom(record, kept)) return false;
        List<Move> moves = record.lineMoves(RecordSummary.MAIN);
        if (title && kept.lineMoves(RecordSummary.MAIN).equals(moves)) return true;
        // Only a game that goes on from the one there asks whether the library holds it elsewhere (its title and moves).
        boolean held = games.stream().anyMatch(game -> ((GameEntry) game).getTitle().equals(record.getTitle())
                && ((GameEntry) game).lineMoves(RecordSummary.MAIN).equals(moves));
        return !held && (title || own && (goesOnFrom(kept, record) || kept.lineMoves(RecordSummary.MAIN).isEmpty()));
    }

    /** Whether the game goes on from the other with more moves, or with its moves and a result the other lacks. */
    private static boolean playedOn(GameEntry game, GameEntry from) {
        return goesOnFrom(game, from) && (game.lastPly(RecordSummary.MAIN) > from.lastPly(RecordSummary.MAIN)
                || game.result() != BoardGamesCore.GameRecord.Colour.NONE && from.result() == BoardGamesCore.GameRecord.Colour.NONE);
    }

    /**
     * Whether the game's main line starts with all the moves of the other game's: it is that game, or further on from
     * one without a result (a game over goes on in none).
     */
    private static boolean goesOnFrom(RecordSummary record, GameEntry kept) {
        List<Move> moves = record.lineMoves(RecordSummary.MAIN);
        List<Move> start = kept.lineMoves(RecordSummary.MAIN);
        return start.size() <= moves.size() && start.equals(moves.subList(0, start.size()))
                && (start.size() == moves.size() || kept.result() == BoardGamesCore.GameRecord.Colour.NONE);
    }

    public RecordView getRecordView() {
        return new RecordView(game, line);
    }

    public GameContext getGameContext() {
        return new GameContext(controller.getGameType());
    }

    public SessionClient getClient() {
        return client;
    }

    public String getUserName() {
        var user = client.getUser();
        return user == null ? null : user.name();
    }

    // ---- the engine

    private volatile boolean engineActive;
    private volatile EngineService engineService;
    private final BoardGamesCore.game.session.EngineStatus engineStatus = new BoardGamesCore.game.session.EngineStatus();

    /** Whether the engine is started (ready) and playing or analysing (running); its listeners hear of changes. */
    public BoardGamesCore.game.session.EngineStatus engineStatus() {
        return engineStatus;
    }

    /** Whether the engine plays or analyses in this session. */
    public boolean isActive() {
        return engineActive;
    }

    /**
     * Whether the computer is to move: play mode in a game an engine plays, the game goes on at its end, and the user's
     * side is not to move.
     */
    public boolean isComputerToMove() {
        BoardGameSettings settings = controller.getSettings();
        return game != null && settings.MODE.get() == PlayMode.PLAY && enginePlays() && isAtLastMove() && !isFinished()
                && sideToMove() != humanSide();
    }

    /** Starts the engine of the ENGINE setting, so that it runs and is ready; one that cannot start leaves it not ready. */
    public void prepareEngine() {
        try {
            engineService();
        } catch (IOException | RuntimeException unavailable) {
            lastError = ErrorCode.ENGINE_INITIALIZATION_ERROR;
            engineStatus.startFailed();
        }
    }

    /** Runs the prepared engine's first pass over the session's record, then {@code done} on the event thread. */
    public void runEngine(Runnable done) {
        Objects.requireNonNull(done, "done");
        controller.getScheduler().post(done);
    }

    /** The record the engine works on: the session's open record. */
    public GameRecord getEngineRecord() {
        return library;
    }

    /**
     * Lets the engine play: it moves now if it is to move. In a game no engine plays, nothing starts;
     * in analysis mode the engine works once an analysis is started (startAnalysis).
     */
    public void startEngine() {
        if (!enginePlays()) return;
        held = null;
        // In analysis the engine's work is the analysis of the position shown.
        if (controller.getSettings().MODE.get() == PlayMode.ANALYSIS) {
            startAnalysis();
            return;
        }
        engineActive = true;
        engineStatus.setPlaying(true);
        // An engine closed on leaving a mode starts again; without one that started (none found), nothing searches.
        if (!engineStatus.isReady()) prepareEngine();
        // A search of the position shown under way (the game shown just started it) is not started again.
        if (isComputerToMove() && engineStatus.isReady() && !new Search(game, fen()).equals(search)) computeMove();
    }

    /** The user's paused start resumes: the engine's work (its move or analysis) stops, and it answers no move until started again. */
    public void resumeEngine() {
        stopEngine();
    }

    /** The game in which the engine was stopped while it played: its moves are not answered until the engine is started again; null when none. */
    private volatile RecordSummary held;

    /**
     * Stops the engine playing or analysing (the user's Stop, or the program's, as Preferences open); a search under
     * way is dropped and the user's turn starts again. Stopped while it played, it answers no move of the game shown
     * until started again; a stop with nothing playing (the one that Start runs before "Your turn") holds nothing.
     */
    public void stopEngine() {
        boolean searching = engineActive && isComputerToMove();
        held = engineActive ? game : null;
        search = null;
        analysis = null;
        engineActive = false;
        engineStatus.setPlaying(false);
        if (searching) {
            userTurnStarts();
        }
    }

    /** The game's engine listeners hear that the user's turn starts (the status bar's busy mark goes). */
    private void userTurnStarts() {
        super.current.fire(EngineListener.class, listener -> listener.onTurnStarted(new BoardGamesCore.Engine.Events.EngineEvent(ply)));
    }

    /** A dialog opens (Preferences, the position set-up): the engine stops as on stopEngine, and a Stop before it still holds. */
    public void pauseForDialog() {
        RecordSummary stopped = held;
        stopEngine();
        if (held == null) held = stopped;
    }

    /** Ends the engine's program. */
    public void closeSession() {
        engineActive = false;
        engineStatus.setPlaying(false);
        engineStatus.setReady(false);
        EngineService service = engineService;
        engineService = null;
        if (service != null) service.release(this);
    }

    private boolean isAnalysing() {
        return game != null && engineActive && controller.getSettings().MODE.get() == PlayMode.ANALYSIS;
    }

    /** Whether the UCI engine plays the session's game: Debian's stockfish plays chess only. */
    public boolean enginePlays() {
        return controller.getGameType() == GameType.CHESS;
    }

    /** The engine of the ENGINE setting: a setup of the engines file, or a program by that name. */
    private synchronized EngineService engineService() throws IOException {
        if (engineService == null) {
            BoardGameSettings settings = controller.getSettings();
            String id = settings.ENGINE.getText().strip();
            if (id.isEmpty() || id.equals("-")) throw new IOException("No engine is set up");
            if (!enginePlays()) throw new IOException("No engine plays " + controller.getGameType().key());
            EngineSetup setup = null;
            Path setups = settings.getEnginesFile();
            if (Files.isRegularFile(setups)) {
                for (String text : Files.readAllLines(setups)) {
                    EngineSetup candidate = EngineSetup.parse(text);
                    if (candidate != null && candidate.getId().equals(id)) setup = candidate;
                }
            }
            if (setup == null) setup = new EngineSetup(id, Path.of(id), true, true);
            EngineService service = new EngineService(new EngineSettings(setup, settings.getOptionsFile(id)));
            // The engine's program starts as the session sets it up; it is ready once it answered.
            service.start();
            engineService = service;
            engineStatus.setReady(true);
        }
        return engineService;
    }

    /**
     * The engine held for one analysis of the session's games, or null when the engine is playing
     * or cannot be started.
     */
    public synchronized BoardGamesCore.resources.lease.EngineResources acquireResources() {
        if (engineActive) return null;
        try {
            return new BoardGamesCore.resources.lease.EngineResources(engineService(), controller.getGameType(), null, null);
        } catch (IOException | RuntimeException unavailable) {
            lastError = ErrorCode.ENGINE_INITIALIZATION_ERROR;
            return null;
        }
    }

    /** The setup and options of the session's engine, or null when none can be set up. */
    public EngineSettings getEngineSettings() {
        try {
            return engineService().settings();
        } catch (IOException | RuntimeException unavailable) {
            return null;
        }
    }

    /** A search for the computer's move: the game and the position (FEN) searched. */
    private record Search(RecordSummary game, String fen) {
    }

    /** The search under way, or null. */
    private volatile Search search;

    /** Searches the position shown at the level set, then plays the engine's move on the event thread. */
    private void computeMove() {
        RecordSummary searched = game;
        String fen = fen();
        search = new Search(searched, fen);
        BoardGameSettings settings = controller.getSettings();
        // The user's turn ended: its clock runs down by the time taken. The engine is given the clocks' times.
        runClocks(getCurrentPosition().isBlackToMove());
        BoardGamesCore.Clock.GameClocks running = clocks();
        String go = running == null
                ? LevelType.goArguments(settings.LEVEL.get(), TournamentType.RAPID.startMillis, TournamentType.RAPID.startMillis)
                : LevelType.goArguments(settings.LEVEL.get(), running.first.remaining.toMillis(), running.second.remaining.toMillis());
        // The game's listeners hear the engine is thinking, and that the user's turn starts when it has played.
        super.current.fire(BoardGamesCore.Game.GameListener.class, listener -> listener.onMessage(""));
        // Against a legend, a move that keeps to the legend's repertoire is played while there is one.
        if (opening instanceof BoardGamesCore.OpeningBook.Repertoire legend) {
            for (Move move : getCurrentPosition().legalMoves()) {
                if (!legend.contains(getCurrentPosition().copy().play(move.copy()))) continue;
                String text = controller.getGameType().notations().engineNotation().format(move, getCurrentPosition(),
                        BoardGamesCore.GameRecord.notation.AccessibilityOptions.DEFAULT);
                controller.getScheduler().post(() -> playEngineMove(searched, fen, text));
                return;
            }
        }
        runInBackground(() -> {
            try {
                EngineLines lines = engineService().analyse(fen, go, 600_000, this::tellEngineListeners);
                if (lines.isEmpty() || !(lines.lines().getFirst() instanceof ScoredLine best)) return;
                controller.getScheduler().post(() -> playEngineMove(searched, fen, best.move()));
            } catch (IOException | RuntimeException failure) {
                lastError = ErrorCode.ENGINE_INITIALIZATION_ERROR;
                engineActive = false;
            }
        });
    }

    /** Plays the move (engine notation) if the game and position are still those searched. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void playEngineMove(RecordSummary searched, String fen, String text) {
        if (new Search(searched, fen).equals(search)) search = null;
        if (!engineActive || game != searched || !fen().equals(fen)) return;
        try {
            MoveNotation notation = controller.getGameType().notations().engineNotation();
            Move move = notation.parse(text, getCurrentPosition());
            runClocks(!getCurrentPosition().isBlackToMove());
            playMoves(List.of(move));
            userTurnStarts();
            EngineMove played = new EngineMove(text, null);
            for (EngineListener listener : sessionListeners.engineListeners()) listener.onEngineMoveDone(played);
        } catch (Exception unplayable) {
            lastError = ErrorCode.ENGINE_INITIALIZATION_ERROR;
        }
    }

    private void tellEngineListeners(String output) {
        for (EngineListener listener : sessionListeners.engineListeners()) listener.onEngineMessage(output);
    }

    /** The analysis under way, or null: stopping the engine drops it. */
    private volatile Object analysis;

    /**
     * Analyses the position shown for a while; the engine works (and analyses each position shown
     * after it) until it is stopped, which drops the lines of an analysis under way.
     */
    public void startAnalysis() {
        String fen = fen();
        String shownKey = getCurrentPosition().toFen(false);
        for (EngineListener listener : sessionListeners.engineListeners()) listener.onAnalysisStarted();
        Object started = new Object();
        analysis = started;
        engineActive = true;
        engineStatus.setPlaying(true);
        runInBackground(() -> {
            try {
                // The lines shown are those of the position as the board names it (toFen(false));
                // the engine is given its FEN too.
                EngineService service = engineService();
                EngineLines lines = new EngineLines(shownKey, service.settings().setup().name());
                service.analyse(fen, "movetime 5000", 60_000, output -> {
                    lines.accept(output);
                    if (analysis == started) tellEngineListeners(output);
                });
                controller.getScheduler().post(() -> {
                    if (analysis == started) getEvents().fire(BoardGamesCore.game.AnalysisListener.class,
                            listener -> listener.onEngineLines(lines));
                });
            } catch (IOException | RuntimeException failure) {
                lastError = ErrorCode.ENGINE_INITIALIZATION_ERROR;
            }
        });
    }

    /** Starts the engine away from the event thread; the callback hears whether it started. */
    public void submit(EngineCallback callback) {
        runInBackground(() -> {
            try {
                engineService();
                callback.onSuccess();
            } catch (IOException | RuntimeException failure) {
                lastError = ErrorCode.ENGINE_INITIALIZATION_ERROR;
                callback.onFailure(failure);
            }
        });
    }

    /** The session's background work: whether any task started by runInBackground still runs. */
    public static final class BackgroundWork {
        private final java.util.concurrent.atomic.AtomicInteger running = new java.util.concurrent.atomic.AtomicInteger();

        /** Whether no background task is running. */
        public boolean isIdle() {
            return running.get() == 0;
        }

        public int runningTasks() {
            return running.get();
        }
    }

    private final BackgroundWork backgroundWork = new BackgroundWork();

    public BackgroundWork backgroundWork() {
        return backgroundWork;
    }

    /** The library's collection of games (numbered from 1). */
    public GameRecord getRecordCollection() {
        return library;
    }

    /** Runs the task on a thread of its own, away from the event thread. */
    public void runInBackground(Runnable task) {
        java.util.Objects.requireNonNull(task, "task");
        backgroundWork.running.incrementAndGet();
        Runnable counted = () -> {
            try {
                task.run();
            } finally {
                backgroundWork.running.decrementAndGet();
            }
        };
        Thread worker = new Thread(counted, "Game session background task");
        worker.setDaemon(true);
        worker.start();
    }

    // ---- games of the library

    /** Adds a new game to the library and shows it; an empty new game leaves an unchanged library unchanged. */
    public void newGame() {
        boolean unchanged = !hasChanges();
        GameEntry created = newGame(null);
        library.add(created);
        markChanged();
        if (unchanged) clearChanges();
        show(created, 0);
        super.current.fire(BoardGamesCore.Game.GameListener.class, BoardGamesCore.Game.GameListener::onGameReset);
    }

    /** Shows the library's game with the number (from 1), as the puzzle to solve. */
    public void loadPuzzle(int number) {
        List<GameEntry> games = library.games();
        if (games.isEmpty()) return;
        GameEntry puzzle = games.get(Math.floorMod(number - 1, games.size()));
        library.select(puzzle);
        show(puzzle, 0);
    }

    public void setPuzzle(int number) {
        loadPuzzle(number);
    }

    /** Shows the library's current game from its start, as after opening. */
    public void initialize() {
        show(library.size() > 0 ? library.current() : game, 0);
    }

    /** Tells the listeners to show the session again as it is. */
    public void refresh() {
        show(game, ply);
        listeners.fireSettingsReloaded();
    }

    /** The problem the last task ended with, or null. */
    public ErrorCode lastError() {
        return lastError;
    }

    /** Runs the task on the event thread, after the tasks before it. */
    public void execute(Runnable task) {
        execute(null, task);
    }

    /** Runs the task on the event thread; the listener hears once it has run. */
    public void execute(GameListener listener, Runnable task) {
        Objects.requireNonNull(task, "task");
        controller.getScheduler().post(() -> {
            locked = true;
            listeners.setBusy(true);
            try {
                task.run();
                lastError = null;
                if (listener != null) listener.onGameStarted();
            } catch (UncheckedIOException unreadable) {
                lastError = ErrorCode.DATABASE_MISSING_FILES;
                throw unreadable;
            } catch (RuntimeException failure) {
                lastError = ErrorCode.ENGINE_INITIALIZATION_ERROR;
                throw failure;
            } finally {
                locked = false;
                listeners.setBusy(false);
            }
        });
    }

    /** Ends the session once the tasks before it have run, then runs the finalization. */
    public void shutdown(Runnable finalization) {
        controller.getScheduler().post(() -> {
            onlinePlay = null;
            if (finalization != null) finalization.run();
        });
    }
}
