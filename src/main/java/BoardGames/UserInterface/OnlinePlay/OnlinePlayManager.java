package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.Application.Session.OnlineConnection;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.Models.TableRequest;
import BoardGamesCore.session.GameEventListener;
import BoardGamesCore.session.PositionListener;
import BoardGamesCore.session.control.GameSession;

import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;
import CommonLibrary.Serialization.Message;

import OnlineProtocol.Client.Tables.TableRecord;
import OnlineProtocol.Messages.Requests.CreateAnalysisBranchMessage;
import OnlineProtocol.Model.PlayerSummary;

import client.session.GameController;
import client.session.OnlineSession;

import lobby.protocol.GameStatus;
import lobby.protocol.TableType;
import lobby.protocol.TimeControl;
import lobby.protocol.requests.CancelSeekRequest;
import lobby.protocol.requests.JoinTableRequest;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * The client side of online play: the session to the play server, the tables the server has
 * reported (one {@link TableRecord} each), the players' names and the ratings of the players the
 * server described (a {@link PlayerSummary} reply), and the table that is
 * in focus. Requests go out on a worker thread; whatever the server sends back, and every message
 * handed to {@link #handleMessage(Message)}, updates the tables and goes on to the message
 * listeners. Listeners added with {@link #addListener} hear when the focused game's state
 * changes, table listeners when any table does.
 */
public final class OnlinePlayManager implements GameEventListener, PositionListener, OnlineConnection, OnlineAnalysisHost
{
    private static final System.Logger LOG = System.getLogger(OnlinePlayManager.class.getName());

    /** A table whose clocks run longer than a day is played by correspondence. */
    private static final long CORRESPONDENCE_TIME = 24L * 60 * 60 * 1000;

    private static final String FOCUSED_TABLE_KEY = "focusedTable";

    /** Display names by user id; updated by {@link RepertoireUpdateTask} and {@link SrsIndexUpdateTask}. */
    final PlayerNames playerNames = new PlayerNames();

    private final GameSession gameSession;
    private final ExecutorService requests = Executors.newSingleThreadExecutor(
        Thread.ofPlatform().daemon().name("OnlinePlayRequests").factory());
    private final AtomicLong requestIds = new AtomicLong();
    private final OnlineState state = new OnlineState();
    private final List<PropertyListener> listeners = new CopyOnWriteArrayList<>();
    private final List<PropertyListener> tableListeners = new CopyOnWriteArrayList<>();
    private final List<Consumer<Message>> messageListeners = new CopyOnWriteArrayList<>();
    private volatile Consumer<Message> messageListener;

    private final Map<Long, Table> tables = new HashMap<>();
    private final Map<Integer, PlayerSummary> players = new HashMap<>();
    /** The user's friends, and the players whose tables the lobby leaves out. */
    private final it.unimi.dsi.fastutil.ints.IntOpenHashSet friends = new it.unimi.dsi.fastutil.ints.IntOpenHashSet();
    private final it.unimi.dsi.fastutil.ints.IntOpenHashSet filtered = new it.unimi.dsi.fastutil.ints.IntOpenHashSet();
    private GameController session;
    /** Keeps the user's synced data in step with the server while a user is signed in; null otherwise. */
    private OnlinePlaySync sync;
    /** Where the sync logs its failures: the program's log; null logs nothing. */
    public volatile CommonLibrary.Logging.Logger logger;
    private long sessionId;
    private Long focusedTableId;
    private boolean onlineMainMove;
    private Path settingsFile;
    /** Keeps the game on the board in step with the moves played at the focused table. */
    private final OnlineAnalysisSync analysis;
    /** The move count of each table at which the user's move was sent, so that one move is sent once. */
    private final Map<Long, Integer> sentMoves = new HashMap<>();

    /** What the client knows of one table. */
    private static final class Table
    {
        TableRecord record;
        long lastUpdate;
        long lastSeen;
        TableRequest pending;
        /** The table's game: the one the board took for the table (showTableGame), kept in focus and out of it. */
        BoardGamesCore.GameRecord.RecordTypes.RecordSummary game;
        /** A move could not be played on the table's game: its next record in focus brings the game back. */
        boolean resync;
    }

    /** The property the listeners are told of: whether the board shows the main line of the user's own game. */
    private final class OnlineState extends Property
    {
        OnlineState()
        {
            super("ONLINE_MAIN_MOVE");
        }

        @Override
        public String getString()
        {
            return Boolean.toString(isOnlineMainMove());
        }

        @Override
        public void setString(String value)
        {
            throw new UnsupportedOperationException("the online state follows the server");
        }

        void fire()
        {
            for (PropertyListener listener : listeners)
                listener.propertyChanged(this);
        }
    }

    public OnlinePlayManager(GameSession gameSession)
    {
        this.gameSession = Objects.requireNonNull(gameSession, "gameSession");
        this.analysis = new OnlineAnalysisSync(gameSession, this);
        gameSession.listeners().add(new BoardGamesCore.Session.SessionListener()
        {
            @Override
            public void onModeChanged()
            {
                showFocusedGame();
            }
        });
    }

    /** Back in Online mode the board shows the focused table's own game, left in another mode for another game. */
    private void showFocusedGame()
    {
        Long focused = getFocusedTableId();
        BoardGamesCore.GameRecord.RecordTypes.RecordSummary game = focused == null ? null : loadGame(focused);
        if (game != null && game != gameSession.getCurrentRecord()
            && gameSession.getPreferences().MODE.get() == BoardGamesCore.PlayMode.ONLINE)
            gameSession.openRecord(game, "main", game.getMoveCount("main"));
    }

    /**
     * Reads the online settings file: the table that was in focus when the program last ran comes
     * back into focus. The file is written again whenever the focus moves.
     */
    public void configure(Path onlineSettings)
    {
        Properties values = new Properties();
        if (onlineSettings != null && Files.isRegularFile(onlineSettings))
        {
            try (Reader in = Files.newBufferedReader(onlineSettings, StandardCharsets.UTF_8))
            {
                values.load(in);
            }
            catch (IOException | IllegalArgumentException unreadable)
            {
                LOG.log(System.Logger.Level.WARNING, "Cannot read the online settings " + onlineSettings, unreadable);
            }
        }
        synchronized (this)
        {
            settingsFile = onlineSettings;
            String focused = values.getProperty(FOCUSED_TABLE_KEY, "").strip();
            try
            {
                focusedTableId = focused.isEmpty() ? null : Long.valueOf(focused);
            }
            catch (NumberFormatException notANumber)
            {
                focusedTableId = null;
            }
        }
    }

    private void saveSettings(Path file, Long focused)
    {
        if (file == null)
            return;
        Properties values = new Properties();
        if (focused != null)
            values.setProperty(FOCUSED_TABLE_KEY, focused.toString());
        try (Writer out = Files.newBufferedWriter(file, StandardCharsets.UTF_8))
        {
            values.store(out, "Online play");
        }
        catch (IOException unwritable)
        {
            LOG.log(System.Logger.Level.WARNING, "Cannot write the online settings " + file, unwritable);
        }
    }

    // ---- session

    /**
     * Takes the session to the play server; null when the connection closed. Every change starts a
     * new session id, and stops the sync of the session before; a signed-in session starts its own.
     */
    public void setSession(GameController controller)
    {
        OnlinePlaySync stopped;
        synchronized (this)
        {
            session = controller;
            sessionId++;
            // The friends are the signed-in user's; the new session's come with its sync.
            friends.clear();
            if (controller == null)
                tables.clear();
            stopped = sync;
            sync = null;
        }
        if (stopped != null)
        {
            stopped.stop();
            stopped.sink.clearPending();
        }
        startSync();
        fireTables();
        updateMainMove();
    }

    /**
     * At sign-in the user book positions and repertoire positions changed while signed out go to
     * the server; then the user's friends, autosave library, user book positions, repertoire lines and
     * their training states come from the server, over the signed-in session.
     */
    private void startSync()
    {
        if (!(getSession() instanceof OnlineClient.Sessions.ClientSession client))
            return;
        SyncLink link = new SyncLink(client, requests, this::autosaved);
        OnlinePlaySync started = new OnlinePlaySync(gameSession, logger, requests, link);
        link.sync = started;
        // Each batch of the server's book positions, repertoire lines or training states that the
        // sync took in is told to the listeners, so that what shows the books draws them again.
        started.pendingCallback.set(this::notifyChanged);
        long sentIn;
        synchronized (this)
        {
            sync = started;
            sentIn = sessionId;
        }
        requests.execute(() -> loadFriends(client, sentIn));
        link.post(() -> {
            // Sent first, they are in what the server answers.
            for (String key : gameSession.getUserBook().takeUnsent())
                pushPosition(started, gameSession.getUserBook(), key);
            for (String key : gameSession.getRepertoire().takeUnsent())
                pushRepertoire(started, key);
            started.syncAutosave();
            started.syncBookPositions();
            started.syncRepertoireLines();
            started.syncSrsStates();
        });
    }

    /**
     * The user's friends, as the server keeps them for the signed-in user, replace those known; the table listeners
     * are told, so that the lobby and the leaderboard mark them. An answer for a session before is dropped.
     */
    private void loadFriends(OnlineClient.Sessions.ClientSession client, long sentIn)
    {
        Object reply;
        try
        {
            reply = client.request(new messaging.model.requests.FriendsRequest());
        }
        catch (RuntimeException failure)
        {
            LOG.log(System.Logger.Level.WARNING, "OnlinePlayFriends failed", failure);
            return;
        }
        if (!(reply instanceof messaging.model.responses.FriendsResponse answer) || answer.friends() == null)
            return;
        synchronized (this)
        {
            if (sessionId != sentIn)
                return;
            friends.clear();
            for (messaging.model.friends.FriendSummary friend : answer.friends())
                if (friend != null)
                    friends.add(friend.userId());
        }
        java.awt.EventQueue.invokeLater(this::fireTables);
    }

    /**
     * After an auto-save of the autosave library, and at sign-in once the server's library is in,
     * the server's library is made the same.
     */
    public void autosaved()
    {
        OnlinePlaySync current;
        synchronized (this)
        {
            current = sync;
        }
        if (current != null && gameSession.isAutosaveLibrary())
            current.pushAutosaveEntries(gameSession.activeRecord().games());
    }

    /**
     * The position, filed in the user's book, changed there or taken out, goes to the server;
     * changed while signed out, at the next sign-in.
     */
    public void userBookChanged(BoardGamesCore.OpeningBook.UserBook book, Position<?, ?, ?> position)
    {
        OnlinePlaySync current;
        synchronized (this)
        {
            current = sync;
        }
        String key = position.getKey(false);
        if (current == null)
            book.markUnsent(key);
        else
            pushPosition(current, book, key);
    }

    private static void pushPosition(OnlinePlaySync current, BoardGamesCore.OpeningBook.UserBook book, String key)
    {
        BoardGamesCore.OpeningBook.UserBook.Entry entry = book.getPosition(key);
        // A position taken out of the book goes with no move list, so that it leaves the user's other books too.
        current.pushUserBookPosition(key, entry == null ? null : entry.moveList(), entry != null && entry.manuallyLocked());
    }

    /**
     * The position, put in the repertoire, taken out or trained, goes to the server: its line and
     * its training state; changed while signed out, at the next sign-in.
     */
    public void repertoireChanged(Position<?, ?, ?> position)
    {
        OnlinePlaySync current;
        synchronized (this)
        {
            current = sync;
        }
        String key = position.getKey(false);
        if (current == null)
            gameSession.getRepertoire().markUnsent(key);
        else
            pushRepertoire(current, key);
    }

    private void pushRepertoire(OnlinePlaySync current, String key)
    {
        BoardGamesCore.OpeningBook.RepertoireBook.Line line = gameSession.getRepertoire().getLine(key);
        if (line != null)
            current.pushRepertoireLine(key, line.candidateLines(), line.curated());
        BoardGamesCore.OpeningBook.SrsStateStore.State state = gameSession.getSrsStates().getState(key);
        if (state != null)
            current.pushRepertoireSrsState(key, state.repetitionCount(), state.nextReviewYmdt(), state.learningStep(),
                    state.maxLearningStep(), state.difficulty());
    }

    /** The open session, or null when there is none (or it is not a client session). */
    @Override
    public synchronized OnlineProtocol.Client.ClientSession getSession()
    {
        return session instanceof OnlineProtocol.Client.ClientSession client && client.isOpen() ? client : null;
    }

    public boolean hasSession()
    {
        return getSession() != null;
    }

    public boolean isOnline()
    {
        return hasSession();
    }

    /** Counts the sessions this manager was given; a reply for another id is stale. */
    public synchronized long getSessionId()
    {
        return sessionId;
    }

    /** The signed-in player's id on the server, 0 before sign-in. */
    public long getNetworkPlayerId()
    {
        return localPlayerId();
    }

    private synchronized int localPlayerId()
    {
        return session instanceof OnlineSession online ? online.getPlayerId() : 0;
    }

    // ---- messages

    /**
     * Takes one message from the server: a table's record replaces what was known of it, a
     * player's summary what was known of the player; then the message goes to the listeners.
     */
    public void handleMessage(Message message)
    {
        if (message == null)
            return;
        if (message instanceof PlayerSummary player)
        {
            rememberPlayer(player);
        }
        boolean tablesChanged = false;
        Path focusFile = null;
        Long focus = null;
        synchronized (this)
        {
            if (message instanceof TableRecord record)
            {
                Table table = tables.computeIfAbsent(record.tableId(), id -> new Table());
                // A game that begins (at a new table, or again after it ended) starts on a new board game.
                boolean begins = (table.record == null || table.record.status() != OnlineProtocol.Model.GameStatus.RUNNING)
                    && record.status() == OnlineProtocol.Model.GameStatus.RUNNING && record.moveCount() == 0;
                if (begins)
                    startAgain(record);
                // A game that was played ends: the board's game is kept with its result.
                if (table.record != null && table.record.status() == OnlineProtocol.Model.GameStatus.RUNNING
                    && record.status() == OnlineProtocol.Model.GameStatus.CLOSED)
                    ended(record);
                // The first record of a table with moves (at sign-in, say, after a restart), or the one asked to resync it.
                boolean back = (table.record == null || table.resync) && record.moveCount() > 0;
                table.record = record;
                table.lastUpdate = System.currentTimeMillis();
                table.pending = null;
                tablesChanged = true;
                if (takesFocus(record))
                {
                    // The table comes back on the board with its own game, unless its game begins on a new one.
                    back |= moveFocus(record.tableId()) != null && !begins;
                    focusFile = settingsFile;
                    focus = focusedTableId;
                }
                if (back && focusedOrZero() == record.tableId())
                    comeBack(record, table);
                else if (back && record.status() == OnlineProtocol.Model.GameStatus.CLOSED)
                    endedAway(record, table);
            }
            // A cancelled seek's table is gone from the server, so it leaves the user's games.
            else if (message instanceof protocol.model.messages.GameIdMessage cancelled)
                tablesChanged = tables.remove(cancelled.getGameId()) != null;
        }
        if (focus != null)
            saveSettings(focusFile, focus);
        if (tablesChanged)
        {
            fireTables();
            updateMainMove();
        }
        if (message instanceof OnlineProtocol.Messages.Events.AnalysisMoveEvent moved)
            onMoveEvent(moved);
        else if (message instanceof OnlineProtocol.Messages.Events.AnalysisStateEvent analysisState)
            analysis.onAnalysisState(analysisState);
        else if (message instanceof OnlineProtocol.Messages.Events.AnalysisBranchReply branches)
            analysis.onBranchReply(branches);
        for (Consumer<Message> listener : messageListeners)
            listener.accept(message);
        Consumer<Message> single = messageListener;
        if (single != null)
            single.accept(message);
    }

    public void addMessageListener(Consumer<Message> listener)
    {
        messageListeners.add(Objects.requireNonNull(listener, "listener"));
    }

    public void removeMessageListener(Consumer<Message> listener)
    {
        messageListeners.remove(listener);
    }

    /** The one listener of the table view; null removes it. */
    @SuppressWarnings("unchecked")
    public void setMessageListener(Consumer<? super Message> listener)
    {
        messageListener = (Consumer<Message>) listener;
    }

    /**
     * Sends a request on the worker thread; the reply, if the server sends one, is handled as a
     * message, in the order it came among the server's own messages. The tag names the request in
     * the log when it fails. Without a session nothing is sent.
     */
    public void sendWithTag(Message request, String tag)
    {
        Objects.requireNonNull(request, "request");
        OnlineProtocol.Client.ClientSession target = getSession();
        if (!(target instanceof OnlineClient.Sessions.ClientSession client))
        {
            LOG.log(System.Logger.Level.DEBUG, tag + ": no online session, request not sent");
            return;
        }
        notePending(request, tag);
        long sentIn = getSessionId();
        requests.execute(() -> {
            try
            {
                client.request(request, reply -> {
                    // As the server's own messages, in the order they came: handled on the event thread, where the
                    // listeners change controls, so that no reply is handled after news the server sent later.
                    if (getSessionId() == sentIn && reply instanceof Message answer)
                        java.awt.EventQueue.invokeLater(() -> handleMessage(answer));
                });
            }
            catch (RuntimeException failure)
            {
                LOG.log(System.Logger.Level.WARNING, tag + " failed", failure);
            }
        });
    }

    private void notePending(Message request, String tag)
    {
        long tableId;
        if (request instanceof JoinTableRequest join)
            tableId = join.tableId();
        else if (request instanceof CancelSeekRequest cancel)
            tableId = cancel.tableId();
        else
            return;
        synchronized (this)
        {
            tables.computeIfAbsent(tableId, id -> new Table()).pending = new TableRequest(tableId, tag);
        }
    }

    public void sendSeatSelection(byte seat)
    {
        sendWithTag(new TableAction(TableAction.SELECT_SEAT, focusedOrZero(), seat), "OnlinePlaySelectSeat");
    }

    public void sendSeatClear(byte seat)
    {
        sendWithTag(new TableAction(TableAction.CLEAR_SEAT, focusedOrZero(), seat), "OnlinePlayClearSeat");
    }

    public void requestUserState()
    {
        sendWithTag(new TableAction(TableAction.USER_STATE, 0, localPlayerId()), "OnlinePlayUserState");
    }

    /** Asks for the table's state and notes that the user looked at it now. */
    public void sendLookupState(long tableId)
    {
        synchronized (this)
        {
            tables.computeIfAbsent(tableId, id -> new Table()).lastSeen = System.currentTimeMillis();
        }
        sendWithTag(new TableAction(TableAction.LOOKUP_STATE, tableId, 0), "OnlinePlayLookupState");
    }

    /** Asks for the records of the tables the lobby shows. */
    public void requestTables(int[] ids)
    {
        for (int id : ids)
            sendWithTag(new TableAction(TableAction.LIST_TABLES, id, 0), "OnlinePlayListTables");
    }

    public void abortGame(long tableId)
    {
        sendWithTag(new TableAction(TableAction.ABORT_GAME, tableId, 0), "OnlinePlayAbortGame");
    }

    /** Sends one of the seated table's actions, by its phase number; the server answers with the table's record. */
    public void sendTablePhase(long tableId, int phase)
    {
        sendWithTag(new TableAction(TableAction.TABLE_PHASE, tableId, phase), "OnlinePlayTablePhase");
    }

    public void setTablePublic(long tableId, boolean isPublic)
    {
        sendWithTag(new TableAction(TableAction.SET_PUBLIC, tableId, isPublic ? 1 : 0), "OnlinePlaySetTablePublic");
    }

    /** Asks the server to open an analysis branch of the table's game under the given name. */
    public void createBranch(long tableId, String name)
    {
        sendWithTag(new CreateAnalysisBranchMessage(tableId, name, requestIds.incrementAndGet()),
            "OnlinePlayCreateBranch");
    }

    // ---- listeners

    public void addListener(PropertyListener listener)
    {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(PropertyListener listener)
    {
        listeners.remove(listener);
    }

    public void addTableListener(PropertyListener listener)
    {
        if (!tableListeners.contains(listener))
            tableListeners.add(listener);
    }

    public void removeTableListener(PropertyListener listener)
    {
        tableListeners.remove(listener);
    }

    private void fireTables()
    {
        for (PropertyListener listener : tableListeners)
            listener.propertyChanged(state);
    }

    /** Tells the listeners that what the server sent changed: the players' names, or the user's books. */
    void notifyChanged()
    {
        state.fire();
    }

    /** Tells the table listeners to show the tables again, with the names as they are now. */
    void refreshTableNames()
    {
        fireTables();
    }

    /** Whether the board shows the main line of a game the user plays at the focused table. */
    public synchronized boolean isOnlineMainMove()
    {
        return onlineMainMove;
    }

    private void updateMainMove()
    {
        boolean changed;
        synchronized (this)
        {
            Table table = focusedOrZero() == 0 ? null : tables.get(focusedTableId);
            boolean now = table != null && table.record != null
                && table.record.status() == OnlineProtocol.Model.GameStatus.RUNNING
                && sideOf(table.record) != null;
            changed = now != onlineMainMove;
            onlineMainMove = now;
        }
        if (changed)
            state.fire();
    }

    @Override
    public void onPositionChanged(Position position)
    {
        updateMainMove();
        sendOwnMove();
    }

    /**
     * The user's move at the focused table goes to the server: the board's game has one move more
     * than the server's record, on the user's turn.
     */
    private void sendOwnMove()
    {
        long tableId = focusedOrZero();
        TableRecord table = tableId == 0 ? null : record(tableId);
        BoardGamesCore.GameRecord.RecordTypes.RecordSummary game = loadGame(tableId);
        if (table == null || game == null || !isMyTurn(tableId) || !gameSession.isAtLastMove()
            || game.getMoveCount("main") != table.moveCount() + 1)
            return;
        synchronized (this)
        {
            if (sentMoves.getOrDefault(tableId, -1) == table.moveCount())
                return;
            sentMoves.put(tableId, table.moveCount());
        }
        BoardGamesCore.GameRecord.Move.Move move = game.getMovesTo("main", table.moveCount() + 1).getLast();
        analysis.sendMove(tableId, BoardGamesCore.GameRecord.PackedMoveCodec.encode(move), "OnlinePlaySendMove");
    }

    /**
     * The table's game begun again: the game before is no longer the table's, and the board, when it shows that
     * table, takes a new game with no move sent.
     */
    private void startAgain(TableRecord record)
    {
        sentMoves.remove(record.tableId());
        tables.get(record.tableId()).game = null;
        java.awt.EventQueue.invokeLater(() -> {
            if (focusedOrZero() == record.tableId())
                showTableGame(record, null);
        });
    }

    /**
     * The table comes back in focus: the library's game that the table's game goes on from (kept there before a
     * restart), else a new board game, is the table's, and takes the moves it lacks from the table's record, and the
     * result of a game over.
     */
    private void comeBack(TableRecord record, Table table)
    {
        // The table's own game, kept while it was out of focus, unless a move could not be played on it.
        BoardGamesCore.GameRecord.RecordTypes.RecordSummary own = table.resync ? null : table.game;
        table.resync = false;
        java.awt.EventQueue.invokeLater(() -> {
            BoardGamesCore.GameRecord.RecordTypes.RecordSummary game =
                showTableGame(record, own != null ? own : keptGame(record));
            if (game == null)
                return;
            takeMissingMoves(game, record);
            updateGame(game);
        });
        // A game that ended while the program was not there takes its result too.
        if (record.status() == OnlineProtocol.Model.GameStatus.CLOSED)
            ended(record);
    }

    /**
     * The board takes the table's game, the game kept (null for a new board game), which names White and Black as
     * the table does; gives the table's game, null when the table has none.
     */
    private BoardGamesCore.GameRecord.RecordTypes.RecordSummary showTableGame(TableRecord record,
        BoardGamesCore.GameRecord.RecordTypes.RecordSummary kept)
    {
        if (kept == null)
            gameSession.newGame();
        else
            gameSession.openRecord(kept, "main", 0);
        BoardGamesCore.GameRecord.RecordTypes.RecordSummary game = gameSession.getCurrentRecord();
        synchronized (this)
        {
            Table table = tables.get(record.tableId());
            if (table == null)
                return null;
            table.game = game;
        }
        // A game kept with the table's names is left unchanged.
        if (game != null && !(Objects.equals(game.getWhite(), record.whiteName())
            && Objects.equals(game.getBlack(), record.blackName())))
        {
            game.setTag("White", record.whiteName());
            game.setTag("Black", record.blackName());
            gameSession.notifyChanged();
        }
        return game;
    }

    /**
     * The library's newest game named White and Black as the table (as showTableGame names the table's game) with
     * moves that all begin the table's game, unfinished unless the table's game is over with those moves (a game over
     * goes on in none), and kept for no other table; for a table whose game is over, the newest such game with all its
     * moves comes before any with fewer. Else the autosave library's newest such game with none (the table's game
     * saved before its first move); null when it holds none.
     */
    private BoardGamesCore.GameRecord.RecordTypes.RecordSummary keptGame(TableRecord record)
    {
        it.unimi.dsi.fastutil.shorts.ShortArrayList moves = record.getMainMoves();
        List<? extends BoardGamesCore.GameRecord.RecordTypes.RecordSummary> games = gameSession.activeRecord().games();
        BoardGamesCore.GameRecord.RecordTypes.RecordSummary shorter = null;
        BoardGamesCore.GameRecord.RecordTypes.RecordSummary empty = null;
        for (int i = games.size() - 1; i >= 0 && moves != null; i--)
        {
            List<BoardGamesCore.GameRecord.Move.Move> line = games.get(i).lineMoves("main");
            if (Objects.equals(games.get(i).getWhite(), record.whiteName())
                && Objects.equals(games.get(i).getBlack(), record.blackName())
                && line.size() <= moves.size() && (games.get(i).result() == BoardGamesCore.GameRecord.Colour.NONE
                || record.status() == OnlineProtocol.Model.GameStatus.CLOSED && line.size() == moves.size())
                && java.util.stream.IntStream.range(0, line.size())
                    .allMatch(ply -> BoardGamesCore.GameRecord.PackedMoveCodec.encode(line.get(ply)) == moves.getShort(ply))
                && !keptForAnother(games.get(i), record.tableId()))
            {
                if (line.isEmpty())
                {
                    if (empty == null && gameSession.isAutosaveLibrary())
                        empty = games.get(i);
                }
                else if (line.size() == moves.size() || record.status() != OnlineProtocol.Model.GameStatus.CLOSED)
                    return games.get(i);
                else if (shorter == null)
                    shorter = games.get(i);
            }
        }
        return shorter != null ? shorter : empty;
    }

    /** Whether the game is the game of a table other than the one of the id. */
    private synchronized boolean keptForAnother(BoardGamesCore.GameRecord.RecordTypes.RecordSummary game, long tableId)
    {
        return tables.entrySet().stream().anyMatch(other -> other.getKey() != tableId && other.getValue().game == game);
    }

    /**
     * A table out of focus whose game ended while the program was not there: the library's game kept for the table
     * (there before a restart) is the table's, and takes the moves it lacks and the result.
     */
    private void endedAway(TableRecord record, Table table)
    {
        java.awt.EventQueue.invokeLater(() -> {
            BoardGamesCore.GameRecord.RecordTypes.RecordSummary kept = keptGame(record);
            if (kept == null)
                return;
            synchronized (this)
            {
                if (table.game == null)
                    table.game = kept;
            }
            takeMissingMoves(kept, record);
            takeResult(record);
        });
    }

    /** A game kept for the table (before a restart, or in a file read again) takes the table's moves it lacks. */
    private void takeMissingMoves(BoardGamesCore.GameRecord.RecordTypes.RecordSummary game, TableRecord record)
    {
        if (game.getMoveCount("main") < record.moveCount())
            analysis.loadMainLine(game, record.getMainMoves());
    }

    /** The table's game ended: the table's game, in focus or not, takes the result (none for an aborted game). */
    private void ended(TableRecord record)
    {
        java.awt.EventQueue.invokeLater(() -> takeResult(record));
    }

    /**
     * The table's game takes the result of the table's record, on the event thread; a game that has it already (kept
     * with it before a restart) is left unchanged.
     */
    private void takeResult(TableRecord record)
    {
        BoardGamesCore.GameRecord.RecordTypes.RecordSummary game = loadGame(record.tableId());
        BoardGamesCore.GameRecord.Colour result = record.variant() == 3 ? BoardGamesCore.GameRecord.Colour.NONE
            : record.winnerId() == 0 ? BoardGamesCore.GameRecord.Colour.DRAWN
            : record.winnerId() == record.whiteId() ? BoardGamesCore.GameRecord.Colour.WHITE
            : BoardGamesCore.GameRecord.Colour.BLACK;
        if (game == null || game.result() == result)
            return;
        game.setResult(result);
        gameSession.notifyChanged();
    }

    /** A move is played on its table's game, in focus or not, unless this program played it (the user's own) already. */
    private void onMoveEvent(OnlineProtocol.Messages.Events.AnalysisMoveEvent moved)
    {
        java.awt.EventQueue.invokeLater(() -> {
            BoardGamesCore.GameRecord.RecordTypes.RecordSummary game = loadGame(moved.getTableId());
            // The table's game takes the move when it waits for a move of the mover's colour.
            if (game != null && moved.getVariant() != null
                && moved.getVariant().getAnalysisBranchId() == 0
                && (isWhiteToMove(game.getMoveCount("main")) ? 0 : 1) == moved.getColor())
            {
                if (analysis.appendMoveOrResync(moved.getTableId(), game, "main", moved.getMove()))
                    updateGame(game);
            }
            analysis.onMoveAccepted(moved);
        });
    }

    // ---- what the analysis sync asks of its owner

    /**
     * The table's game, in focus or not; null when the table had no game on the board. One that the library no longer
     * holds (read again, or replaced by its copy from the server) goes on in the library's game kept for the table,
     * which takes the table's moves and result that came meanwhile; null while another library, with none kept for
     * the table, is open.
     */
    @Override
    public synchronized BoardGamesCore.GameRecord.RecordTypes.RecordSummary loadGame(long tableId)
    {
        Table table = tables.get(tableId);
        if (table != null && table.game != null && table.record != null
            && !gameSession.activeRecord().games().contains(table.game))
        {
            BoardGamesCore.GameRecord.RecordTypes.RecordSummary kept = keptGame(table.record);
            if (kept == null)
                return null;
            table.game = kept;
            takeMissingMoves(kept, table.record);
            if (table.record.status() == OnlineProtocol.Model.GameStatus.CLOSED)
                ended(table.record);
        }
        return table == null ? null : table.game;
    }

    @Override
    public Long findTableId(BoardGamesCore.GameRecord.RecordTypes.RecordSummary record)
    {
        Long current = getCurrentTableId();
        return record != null && current != null && loadGame(current) == record ? current : null;
    }

    @Override
    public boolean isTableLoaded(long tableId)
    {
        return record(tableId) != null;
    }

    /** The table's game has begun: both seats are taken. */
    @Override
    public boolean isTableReady(long tableId)
    {
        TableRecord record = record(tableId);
        return record != null && record.status() != OnlineProtocol.Model.GameStatus.OPEN;
    }

    @Override
    public boolean isTableActive(long tableId)
    {
        return isActive(tableId);
    }

    @Override
    public boolean isConnected()
    {
        return hasSession();
    }

    @Override
    public boolean isOnlinePlayActive()
    {
        return hasSession();
    }

    /** The server's colour number of the user at the focused table: 0 white, 1 black, -1 no seat. */
    @Override
    public int getLocalColor()
    {
        Side side = getOwnSide();
        return side == null ? -1 : side.isWhite() ? 0 : 1;
    }

    @Override
    public long nextRequestId()
    {
        return requestIds.incrementAndGet();
    }

    @Override
    public void sendMessage(CommonLibrary.Serialization.SerializableMessage message, String traceTag)
    {
        sendWithTag(message, traceTag);
    }

    @Override
    public void sendMessage(CommonLibrary.Serialization.SerializableMessage message)
    {
        sendWithTag(message, message.getClass().getSimpleName());
    }

    @Override
    public void resyncTable(long tableId)
    {
        synchronized (this)
        {
            tables.computeIfAbsent(tableId, id -> new Table()).resync = true;
        }
        sendLookupState(tableId);
    }

    @Override
    public void setVariantCursor(BoardGamesCore.GameRecord.RecordTypes.RecordSummary record, String variant, int moveNumber)
    {
        gameSession.openRecord(record, variant, moveNumber);
    }

    /** Shows the game again, at the end of its main line, when it is the board's game. */
    @Override
    public void updateGame(BoardGamesCore.GameRecord.RecordTypes.RecordSummary record)
    {
        if (gameSession.getCurrentRecord() == record)
            gameSession.openRecord(record, "main", record.getMoveCount("main"));
    }

    @Override
    public void refreshBoard()
    {
        fireTables();
    }

    @Override
    public void logMessage(String message)
    {
        LOG.log(System.Logger.Level.INFO, message);
    }

    @Override
    public void logError(String message, Exception exception)
    {
        LOG.log(System.Logger.Level.WARNING, message, exception);
    }

    // ---- focus

    public synchronized Long getFocusedTableId()
    {
        return focusedTableId;
    }

    /** Takes a table into focus, asks for its state and remembers it for the next start. */
    public void focusTable(long tableId)
    {
        Path file;
        synchronized (this)
        {
            Table taken = moveFocus(tableId);
            if (taken != null)
                comeBack(taken.record, taken);
            file = settingsFile;
        }
        saveSettings(file, tableId);
        sendLookupState(tableId);
        fireTables();
        updateMainMove();
    }

    /** Takes the table out of focus: none is on the board, and none comes back at the next start. */
    public void unfocusTable()
    {
        Path file;
        synchronized (this)
        {
            moveFocus(null);
            file = settingsFile;
        }
        saveSettings(file, null);
        fireTables();
        updateMainMove();
    }

    /** A copy of the user's friends' ids (true), or of the ids of the players the lobby leaves out (false). */
    public synchronized it.unimi.dsi.fastutil.ints.IntOpenHashSet getSelectedIds(boolean friendIds)
    {
        return new it.unimi.dsi.fastutil.ints.IntOpenHashSet(friendIds ? friends : filtered);
    }

    /** The focused table with the number of its players, or null without one. */
    public synchronized Session.Tables.CurrentTable getCurrentTable()
    {
        TableRecord record = focusedTableId == null ? null : record(focusedTableId);
        return record == null ? null : new Session.Tables.CurrentTable(record.tableId(), record.playerCount());
    }

    /** The table on the board: the focused one. */
    public Long getCurrentTableId()
    {
        return getFocusedTableId();
    }

    /**
     * The focus moves to the table, to none for null. Gives the table that takes it when the program knew it before:
     * the board is to show that table's own game.
     */
    private synchronized Table moveFocus(Long tableId)
    {
        Table taken = tableId == null || tableId.equals(focusedTableId) ? null : tables.get(tableId);
        focusedTableId = tableId;
        return taken == null || taken.record == null ? null : taken;
    }

    /**
     * A running game the user sits at takes the focus when no table has it, or when the focused
     * table's game is over or unknown.
     */
    private synchronized boolean takesFocus(TableRecord record)
    {
        if (record.status() != OnlineProtocol.Model.GameStatus.RUNNING || sideOf(record) == null)
            return false;
        if (focusedTableId == null || focusedTableId == record.tableId())
            return focusedTableId == null;
        TableRecord focused = record(focusedTableId);
        return focused == null || focused.status() == OnlineProtocol.Model.GameStatus.CLOSED;
    }

    private synchronized long focusedOrZero()
    {
        return focusedTableId == null ? 0 : focusedTableId;
    }

    // ---- tables

    private synchronized TableRecord record(long tableId)
    {
        Table table = tables.get(tableId);
        return table == null ? null : table.record;
    }

    public TableRecord getTable(long tableId)
    {
        return record(tableId);
    }

    public synchronized long[] getActiveTableIds()
    {
        return tables.entrySet().stream()
            .filter(e -> e.getValue().record != null
                && e.getValue().record.status() != OnlineProtocol.Model.GameStatus.CLOSED)
            .mapToLong(Map.Entry::getKey).sorted().toArray();
    }

    public synchronized long[] getFinishedTableIds()
    {
        return tables.entrySet().stream()
            .filter(e -> e.getValue().record != null
                && e.getValue().record.status() == OnlineProtocol.Model.GameStatus.CLOSED)
            .mapToLong(Map.Entry::getKey).sorted().toArray();
    }

    /** Loading while the table waits for its players, playing while the game runs, then finished. */
    public GameStatus getTableState(long tableId)
    {
        TableRecord record = record(tableId);
        if (record == null || record.status() == null)
            return GameStatus.LOADING;
        return switch (record.status())
        {
            case OPEN -> GameStatus.LOADING;
            case RUNNING -> GameStatus.PLAYING;
            case CLOSED -> GameStatus.FINISHED;
        };
    }

    /** Analysis for a table without a clock, timed for correspondence clocks, else live. */
    public TableType getGameKind(long tableId)
    {
        TableRecord record = record(tableId);
        if (record == null || record.timeControl() <= 0)
            return TableType.ANALYSIS;
        return getGameTime(tableId) > CORRESPONDENCE_TIME ? TableType.TIMED : TableType.LIVE;
    }

    /** The clock: the table's time control in minutes and its increment in seconds. */
    public TimeControl getGameLayout(long tableId)
    {
        TableRecord record = record(tableId);
        return record == null ? new TimeControl(0, 0) : new TimeControl(record.timeControl(), (int) record.increment());
    }

    /** A player's time for the game, in milliseconds. */
    public long getGameTime(long tableId)
    {
        TableRecord record = record(tableId);
        return record == null ? 0 : record.timeControl() * 60_000L;
    }

    /** The time left to the side that waits, whose clock stands, in milliseconds. */
    public long getGameTimeLeft(long tableId)
    {
        TableRecord record = record(tableId);
        if (record == null)
            return 0;
        return isWhiteToMove(record.moveCount()) ? record.blackTime() : record.whiteTime();
    }

    /** When the side to move runs out of time (milliseconds since the epoch); 0 unless the game runs. */
    public synchronized long getGameDeadline(long tableId)
    {
        Table table = tables.get(tableId);
        if (table == null || table.record == null || table.record.status() != OnlineProtocol.Model.GameStatus.RUNNING)
            return 0;
        return table.lastUpdate
            + (isWhiteToMove(table.record.moveCount()) ? table.record.whiteTime() : table.record.blackTime());
    }

    /** When the user last looked at the table, 0 if never. */
    public synchronized long getLastSeenTime(long tableId)
    {
        Table table = tables.get(tableId);
        return table == null ? 0 : table.lastSeen;
    }

    /**
     * The id that the table's chat is kept under (SeatedChatModel.selectTable asks it under this
     * name): the table's own id while the manager holds the table, else 0.
     */
    public synchronized long getLastUpdateTime(long tableId)
    {
        return tables.containsKey(tableId) ? tableId : 0;
    }

    public int getSeatIdA(long tableId)
    {
        TableRecord record = record(tableId);
        return record == null ? 0 : record.whiteId();
    }

    public int getSeatIdB(long tableId)
    {
        TableRecord record = record(tableId);
        return record == null ? 0 : record.blackId();
    }

    public int getMoveCount(long tableId)
    {
        TableRecord record = record(tableId);
        return record == null ? 0 : record.moveCount();
    }

    public String getTableTitle(long tableId)
    {
        TableRecord record = record(tableId);
        return record == null ? null : record.name();
    }

    /** The request the user sent about the table that the server has not answered yet. */
    public synchronized TableRequest getPendingRequest(long tableId)
    {
        Table table = tables.get(tableId);
        return table == null ? null : table.pending;
    }

    /** The game on the board, when the table is the one on the board. */
    public GameRecord getGameRecord(long tableId)
    {
        Long current = getCurrentTableId();
        if (current == null || current != tableId || record(tableId) == null)
            return null;
        return gameSession.currentRecord();
    }

    private Side sideOf(TableRecord record)
    {
        int self = localPlayerId();
        if (record == null || self == 0)
            return null;
        if (record.whiteId() == self)
            return Side.WHITE;
        if (record.blackId() == self)
            return Side.BLACK;
        return null;
    }

    /** Whether the user plays the game of the table on the board (the focused table). */
    public boolean isInGame()
    {
        long table = focusedOrZero();
        return table != 0 && isPlayer(table) && isActive(table);
    }

    /** The side the user plays at the table on the board; null when the user has no seat there. */
    public Side getOwnSide()
    {
        long table = focusedOrZero();
        return table == 0 ? null : getSide(table);
    }

    /**
     * Whether the game on the board waits for the user's move: online, the focused table's game;
     * in the other modes, whenever the computer is not the one to move.
     */
    public boolean isAwaitingMove()
    {
        if (gameSession.getPreferences().MODE.get() != BoardGamesCore.PlayMode.ONLINE)
            return !gameSession.isComputerToMove();
        long table = focusedOrZero();
        return table != 0 && isMyTurn(table);
    }

    /** The side the user plays at the table; null when the user has no seat there. */
    public Side getSide(long tableId)
    {
        return sideOf(record(tableId));
    }

    public boolean isSeated(long tableId)
    {
        return getSide(tableId) != null;
    }

    /** Seated at a table whose game has started: the user plays there rather than waits. */
    public boolean isPlayer(long tableId)
    {
        TableRecord record = record(tableId);
        return sideOf(record) != null && record.status() != OnlineProtocol.Model.GameStatus.OPEN;
    }

    public boolean isActive(long tableId)
    {
        TableRecord record = record(tableId);
        return record != null && record.status() == OnlineProtocol.Model.GameStatus.RUNNING;
    }

    public boolean isMyTurn(long tableId)
    {
        TableRecord record = record(tableId);
        Side side = sideOf(record);
        if (side == null || record.status() != OnlineProtocol.Model.GameStatus.RUNNING)
            return false;
        return isWhiteToMove(record.moveCount()) == side.isWhite();
    }

    /** Whether white is to move at a table of the program's game after the moves: its first side after an even number. */
    public boolean isWhiteToMove(int moveCount)
    {
        return (moveCount % 2 == 0) == gameSession.getGameType().definition().startingSide().isWhite();
    }

    // ---- players

    /** The player's name: from the name updates, else from the tables the player sits at; empty when unknown. */
    public String getPlayerName(int userId)
    {
        String name = playerNames.nameOf(userId);
        if (name != null)
            return name;
        synchronized (this)
        {
            for (Table table : tables.values())
            {
                TableRecord record = table.record;
                if (record == null)
                    continue;
                if (record.whiteId() == userId && record.whiteName() != null)
                    return record.whiteName();
                if (record.blackId() == userId && record.blackName() != null)
                    return record.blackName();
            }
        }
        return "";
    }

    /** Keeps the name the server gave when asked, so that the player is not asked about again. */
    public void rememberPlayerName(int userId, String name)
    {
        playerNames.remember(userId, name);
    }

    /** Keeps the rating, country and title of a player that the server described. */
    private synchronized void rememberPlayer(PlayerSummary player)
    {
        players.put(player.userId(), player);
    }

    public synchronized int getRating(int userId)
    {
        PlayerSummary player = players.get(userId);
        return player == null ? 0 : player.rating();
    }

    public synchronized int getCountry(int userId)
    {
        PlayerSummary player = players.get(userId);
        return player == null ? 0 : player.country();
    }

    public synchronized int getTitle(int userId)
    {
        PlayerSummary player = players.get(userId);
        return player == null ? 0 : player.title();
    }

    // ---- files

    /**
     * A file name made from a display name: letters, digits, spaces, dots, dashes and underscores
     * are kept, anything else becomes an underscore; no leading dots, at most 100 characters, and
     * "_" for a name with nothing left.
     */
    public static String toSafeFileName(String name)
    {
        StringBuilder safe = new StringBuilder();
        String text = name == null ? "" : name.strip();
        for (int i = 0; i < text.length() && safe.length() < 100; )
        {
            int c = text.codePointAt(i);
            i += Character.charCount(c);
            boolean kept = Character.isLetterOrDigit(c) || c == ' ' || c == '.' || c == '-' || c == '_';
            if (c == '.' && safe.isEmpty())
                continue;
            if (kept)
                safe.appendCodePoint(c);
            else
                safe.append('_');
        }
        String result = safe.toString().strip();
        return result.isEmpty() ? "_" : result;
    }
}
