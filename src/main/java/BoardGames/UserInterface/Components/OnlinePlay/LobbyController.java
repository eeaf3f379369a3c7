/*
 * Keeps a lobby cache of tables and seeks that inbound messages feed, and turns it into snapshots
 * and command results for the UI. Messages enter through handleRoute, which drops them while the
 * controller is not started. routeMessage updates the maps or the status text, and for each route
 * it knows the version is raised and listeners are called. buildView reads the version, copies
 * both maps and asks the model for formatting inputs. Lobby actions run on the caller's thread
 * through runCommand. After close, notifications stop and later commands fail without changing the
 * status.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGamesCore.Settings.BoardGameLocalization;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;

import online.protocol.GameInfo;
import online.protocol.GameRecord2;
import online.protocol.GameStatus;
import online.protocol.TableType;

/**
 * Coordinator for online lobby messages, snapshots and commands.
 *
 * <p>The class routes inbound messages into a table and game cache,
 * projects that cache into lobby snapshots, runs lobby commands and
 * reports their failures through the returned futures.
 */
public final class LobbyController implements LobbyStatusSource {
    /**
     * Package-visible because the command records in this package reach the host through
     * controller.model.
     */
    final LobbyModel model;
    /**
     * Tables are keyed by row.b(). The LinkedHashMap keeps arrival order, and putting an existing
     * key again replaces the row but keeps its original position.
     */
    private final LinkedHashMap<Long, GameRecord2> tables = new LinkedHashMap<>();
    /**
     * Seeks are keyed by info.a(), with the same ordering rules as the table map.
     */
    private final LinkedHashMap<Long, GameInfo> games = new LinkedHashMap<>();
    /**
     * Copy-on-write, so bumpVersion iterates over a fixed copy: a listener that adds or removes
     * listeners inside onChange does not disturb the loop in progress.
     */
    private final CopyOnWriteArrayList<ChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts at 1 and only grows; bumpVersion raises it even after close.
     */
    private long version = 1L;
    private String statusText = "";
    /**
     * Gates inbound messages only; commands, refresh and listener calls ignore it.
     */
    private boolean active;
    /**
     * Set once by close; nothing in the class sets it back to false.
     */
    private boolean closed;
    private LobbyController(final LobbyModel model) {
        this.model = model;
    }

    /**
     * Creates one lobby controller for the supplied host callbacks.
     */
    public static LobbyController create(final LobbyModel model) {
        return new LobbyController(Objects.requireNonNull(model, "model"));
    }

    /*
    Lifecycle.
    */
    public void start() {
        // Enables message routing; messages received before this call were discarded, not queued.
        active = true;
    }

    public void stop() {
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    /*
    Inbound message routing.
    */
    public void handleRoute(final OnlineRoute route, final Object message) {
        // The null checks run before the active test, so a null route or message throws even while
        // stopped.
        final OnlineRoute requestedRoute = Objects.requireNonNull(route, "route");
        final Object payload = Objects.requireNonNull(message, "message");
        if (!active) {
            return;
        }
        // Only a recognized route raises the version and notifies listeners; an unknown route
        // leaves the cache and version untouched.
        if (routeMessage(requestedRoute, payload)) {
            bumpVersion();
        }
    }

    private boolean routeMessage(final OnlineRoute route, final Object message) {
        // Denial text is used as a translation key, while a rejection's text below goes through
        // formatText instead.
        if (route == OnlineRoute.OPERATION_DENIED) {
            final String raw = OnlineMessageMapper.textOf(message);
            setStatusText(model.translate(raw));
            return true;
        }
        if (route == OnlineRoute.JOIN_TABLE_REJECTED) {
            final String wireText = String.valueOf(message);
            setStatusText(model.formatText(wireText));
            return true;
        }
        if (route == OnlineRoute.CREATE_TABLE) {
            final long tableId = OnlineMessageMapper.tableIdOf(message);
            setStatusText(model.describeTable(tableId));
            model.leaveTable(tableId);
            return true;
        }
        // A full seek list: seeks absent from it disappear from the cache, and unlike the table
        // snapshot below, no id set is published.
        if (route == OnlineRoute.LOBBY_SNAPSHOT) {
            replaceGames(lobbySeeks(OnlineMessageMapper.gameListOf(message)));
            return true;
        }
        if (route == OnlineRoute.FOLLOWING_FEED_SNAPSHOT) {
            replaceTables(lobbyRows(OnlineMessageMapper.rowsOf(message)));
            return true;
        }
        // An upsert overwrites the row with the same key in place and publishes no player ids;
        // only a full snapshot does.
        if (route == OnlineRoute.FOLLOWING_FEED_TABLE_UPSERTED) {
            putTable(lobbyRow(OnlineMessageMapper.tableOf(message)));
            return true;
        }
        if (route == OnlineRoute.FOLLOWING_FEED_TABLE_REMOVED) {
            removeTable(OnlineMessageMapper.longIdOf(message));
            return true;
        }
        if (route == OnlineRoute.SEEK_POSTED) {
            putGame(lobbySeek(OnlineMessageMapper.gameInfoOf(message)));
            return true;
        }
        if (route == OnlineRoute.SEEK_CANCELLED) {
            removeGame(OnlineMessageMapper.gameIdOf(message));
            return true;
        }
        if (route == OnlineRoute.SEEK_ACCEPTED) {
            // The settings carry the seek id in a() and the game id in b(). The seek is removed
            // even when the local player is neither side.
            final MatchSettings settings = OnlineMessageMapper.settingsOf(message);
            removeGame(settings.a());
            applyToggle(settings);
            return true;
        }
        return false;
    }

    /** The wire's table rows as the lobby's. */
    private static List<GameRecord2> lobbyRows(final List<protocol.model.GameRecord2> rows) {
        final List<GameRecord2> mapped = new ArrayList<>(rows.size());
        for (final protocol.model.GameRecord2 row : rows) {
            mapped.add(lobbyRow(row));
        }
        return mapped;
    }

    /**
     * The wire's table row as the lobby's: a registering table waits, a tournament table is a
     * tournament's, any other is played in real time, at the row's pace (rapid when it tells none);
     * the names come from the player lookup.
     */
    private static GameRecord2 lobbyRow(final protocol.model.GameRecord2 row) {
        // Any wire status other than registering or running, null included, becomes CONCLUDED.
        final online.protocol.TableStatus status = row.status() == Protocol.Lobby.GameStatus.REGISTERING
                ? online.protocol.TableStatus.WAITING
                : row.status() == Protocol.Lobby.GameStatus.RUNNING
                ? online.protocol.TableStatus.LIVE : online.protocol.TableStatus.CONCLUDED;
        final TableType type = row.type() == Protocol.Lobby.TableType.TOURNAMENT ? TableType.TOURNAMENT : TableType.REAL_TIME;
        return new GameRecord2(row.tableId(), row.name(), type, status,
                row.pace() == null ? online.protocol.TimeControl.RAPID : row.pace(),
                row.firstPlayerId(), row.secondPlayerId(), null, null, false, row.rated(), false, 0);
    }

    private static List<GameInfo> lobbySeeks(final List<protocol.model.GameInfo> seeks) {
        final List<GameInfo> mapped = new ArrayList<>(seeks.size());
        for (final protocol.model.GameInfo seek : seeks) {
            mapped.add(lobbySeek(seek));
        }
        return mapped;
    }

    /** The wire's seek as the lobby's: a real-time game at its pace (rapid when it tells none), open to every rating. */
    private static GameInfo lobbySeek(final protocol.model.GameInfo seek) {
        // The pace is stored as its enum ordinal, so reordering the constants of
        // online.protocol.TimeControl changes the value carried in every seek.
        return new GameInfo(seek.seekId(), seek.ownerUserId(), TableType.REAL_TIME,
                (seek.pace() == null ? online.protocol.TimeControl.RAPID : seek.pace()).ordinal(), seek.rated(), 0, 9999);
    }

    /**
     * Applies the accepted seek's ready flag when the local player is one
     * of its two sides.
     */
    private void applyToggle(final MatchSettings settings) {
        // The owner side gets the inverted flag and the other side gets the flag itself. With
        // local id 7, owner 7, other side 9 and e() true, the seat becomes not ready; as player 9
        // it becomes ready; as any other id the model is not called. If both ids match the local
        // one, the owner branch wins.
        final int activePlayerId = model.getPlayerId();
        final int ownerId = settings.d();
        final int remoteId = settings.c();
        final boolean toggle = settings.e();
        Boolean readyState = null;
        if (ownerId == activePlayerId) {
            readyState = !toggle;
        } else if (remoteId == activePlayerId) {
            readyState = toggle;
        }
        if (readyState == null) {
            return;
        }
        model.setSeatReady(settings.b(), readyState);
    }

    /*
    Cache and snapshot updates.
    */
    private void setStatusText(final String status) {
        // Rejects null, so a model whose translate or formatText returns null makes the routing or
        // failure path throw NullPointerException.
        this.statusText = Objects.requireNonNull(status, "text");
    }

    /**
     * Clears first, so the snapshot fully replaces the cache; for duplicate keys the later row
     * wins. Values of i() and j() equal to 0 are skipped, and the set drops repeats: rows with
     * players (3, 0) and (3, 5) publish {3, 5}.
     */
    private void replaceTables(final List<GameRecord2> rows) {
        final IntOpenHashSet visibleIds = new IntOpenHashSet();
        tables.clear();
        for (final GameRecord2 row : rows) {
            tables.put(row.b(), row);
            if (row.i() != 0) {
                visibleIds.add(row.i());
            }
            if (row.j() != 0) {
                visibleIds.add(row.j());
            }
        }
        publishOccupancy(visibleIds);
    }

    private void putTable(final GameRecord2 row) {
        tables.put(row.b(), row);
    }

    private void removeTable(final long tableId) {
        tables.remove(tableId);
    }

    /**
     * The parameter shadows the field, hence the explicit this.games.
     */
    private void replaceGames(final List<GameInfo> games) {
        this.games.clear();
        for (final GameInfo info : games) {
            this.games.put(info.a(), info);
        }
    }

    private void publishOccupancy(final IntOpenHashSet visibleIds) {
        // With no nonzero id the model receives no call, so a snapshot of empty tables publishes
        // nothing.
        if (visibleIds.isEmpty()) {
            return;
        }
        model.updateVisibleIds(visibleIds.toIntArray());
    }

    private void putGame(final GameInfo record) {
        games.put(record.a(), record);
    }

    private void removeGame(final long gameId) {
        games.remove(gameId);
    }

    @Override
    public LobbySnapshot getStatus() {
        return buildView(System.currentTimeMillis());
    }

    /**
     * Projects the in-memory lobby cache into one UI snapshot.
     */
    public LobbySnapshot buildView(final long now) {
        // The version is read before the cache: a change reported while the snapshot is built
        // raises it again, so the snapshot that shows the change is not dropped as a repeat.
        final long revision = version;
        final List<GameRecord2> rows = List.copyOf(tables.values());
        final List<GameInfo> pendingSeeks = List.copyOf(games.values());
        final BoardGameLocalization localization = model.getLocalization();
        final PlayerLookup names = model.getSettings();
        final RowOptions tableFilter = model.getFilter();
        final IntOpenHashSet visibleIds = model.getSelectedIds();
        final int currentPlayerId = model.getPlayerId();
        final List<TableRow> tables = TableListings.tableRows(
                rows,
                tableFilter,
                visibleIds,
                currentPlayerId,
                names,
                localization);
        final List<SeekListingRow> seeks = TableListings.seekListings(pendingSeeks, currentPlayerId, localization);
        final List<GameListing> list = buildEntries(model.getEntries(), now);
        // Here tables is the local list that shadows the field, so the page counts the rows
        // returned by TableListings.tableRows, not the cached rows.
        final PageInfo phantomPage = TableListings.singlePage(tables.size(), localization);
        // The snapshot carries the version so consumers can tell snapshots apart.
        return new LobbySnapshot(
                revision,
                toPlayers(tables),
                toChatList(seeks),
                list,
                statusText,
                toSummary(phantomPage));
    }

    /**
     * Each row becomes a card plus a timing computed with the same now, so all clocks in one
     * snapshot share one reference time. The result is unmodifiable, and a null list throws.
     */
    public static List<GameListing> buildEntries(final List<ResultRow> entries, final long now) {
        final List<ResultRow> source = Objects.requireNonNull(entries, "entries");
        final List<GameListing> mapped = new ArrayList<>(source.size());
        for (final ResultRow row : source) {
            final TableCard card = TableListings.buildTableCard(
                    row.a(),
                    row.b(),
                    row.c(),
                    row.d(),
                    row.e(),
                    row.f(),
                    row.g(),
                    row.h(),
                    now,
                    row.i(),
                    row.j());
            mapped.add(toEntry(card, computeTiming(row, now)));
        }
        return List.copyOf(mapped);
    }

    private static TimeControl computeTiming(final ResultRow row, final long now) {
        final GameStatus status = row.c();
        final TableType viewerSeat = row.d();
        final ClockState clocks = row.h();
        final boolean displayable = status == GameStatus.c;
        final boolean sharedClocks = clocks.f();
        final boolean ownsFirst = viewerSeat == TableType.b;
        final boolean ownsSecond = viewerSeat == TableType.c;
        // TimeControl.a is returned unless the status is GameStatus.c, clocks.f() is true, and the
        // viewer holds seat TableType.b or TableType.c.
        if (!displayable || !sharedClocks || (!ownsFirst && !ownsSecond)) {
            return TimeControl.a;
        }
        final long firstMs = clocks.a();
        final long secondMs = clocks.b();
        // Both clocks negative also yields TimeControl.a; if only one is negative, the values are
        // still used.
        if (firstMs < 0L && secondMs < 0L) {
            return TimeControl.a;
        }
        final boolean referenceIsFirst = clocks.d();
        // Only the clock chosen by d() is reduced by the time since c(), floored at 0. With first
        // 60000, second 45000, d() true and c() 1000, now 11000 gives 50000 and 45000, and now
        // 71000 gives 0 for the first. A c() in the future leaves both clocks unchanged.
        final long elapsed = now - clocks.c();
        final long referenceMs = elapsed > 0L && referenceIsFirst ? Math.max(0L, firstMs - elapsed) : firstMs;
        final long tickingMs = elapsed > 0L && !referenceIsFirst ? Math.max(0L, secondMs - elapsed) : secondMs;
        // e() picks which adjusted clock is reported as the viewer's; the third field is true
        // exactly when the clock chosen by d() is that one.
        final boolean ownedIsFirst = clocks.e();
        final long ownedMs = ownedIsFirst ? referenceMs : tickingMs;
        final long opponentMs = ownedIsFirst ? tickingMs : referenceMs;
        return new TimeControl(
                ownedMs,
                opponentMs,
                referenceIsFirst == ownedIsFirst,
                ownsFirst,
                ownsSecond,
                true);
    }

    /**
     * Copies the card's fields in order except e(), which moves after f() as its mode code; the
     * enum fields e(), g() and h() become ints through the code helpers below.
     */
    private static GameListing toEntry(final TableCard row, final TimeControl time) {
        return new GameListing(
                row.a(),
                row.b(),
                row.c(),
                row.d(),
                row.f(),
                modeCode(row.e()),
                levelCode(row.g()),
                kindCode(row.h()),
                time,
                row.i());
    }

    /**
     * Maps each formatted table row to a MatchRow, turning e() into a mode code and g() into a
     * status code.
     */
    private static List<MatchRow> toPlayers(final List<TableRow> rows) {
        final List<MatchRow> mapped = new ArrayList<>(rows.size());
        for (final TableRow row : rows) {
            final String rowName = row.b();
            final String counter = row.c();
            final String likeText = row.d();
            final String gameLabel = row.f();
            final int typeCode = modeCode(row.e());
            final int statusCode = statusCode(row.g());
            final boolean watched = row.h();
            mapped.add(new MatchRow(row.a(), rowName, counter, likeText, gameLabel, typeCode, statusCode, watched));
        }
        return mapped;
    }

    private static List<SeekRow> toChatList(final List<SeekListingRow> rows) {
        final List<SeekRow> mapped = new ArrayList<>(rows.size());
        for (final SeekListingRow row : rows) {
            mapped.add(new SeekRow(row.a(), row.b()));
        }
        return mapped;
    }

    private static PageSummary toSummary(final PageInfo summary) {
        return new PageSummary(
                summary.a(),
                summary.b(),
                summary.c(),
                summary.d(),
                summary.e(),
                summary.f());
    }

    /**
     * LIVE is 1, WAITING is 2, and any other value, null included, is 3.
     */
    private static int modeCode(final TableState value) {
        return value == TableState.LIVE ? 1 : value == TableState.WAITING ? 2 : 3;
    }

    /**
     * An unlisted category or null gives 0.
     */
    private static int levelCode(final TimeControlCategory value) {
        if (value == TimeControlCategory.REAL_TIME) {
            return 1;
        }
        if (value == TimeControlCategory.POSTAL) {
            return 2;
        }
        if (value == TimeControlCategory.ANALYSIS) {
            return 3;
        }
        return value == TimeControlCategory.TOURNAMENT ? 4 : 0;
    }

    /**
     * CRITICAL gives 2, URGENT gives 1, and any other value gives 0.
     */
    private static int statusCode(final ClockUrgency value) {
        return value == ClockUrgency.CRITICAL ? 2 : value == ClockUrgency.URGENT ? 1 : 0;
    }

    /**
     * Unlisted values and null give 5.
     */
    private static int kindCode(final SeatOwnership value) {
        if (value == SeatOwnership.MINE) {
            return 1;
        }
        if (value == SeatOwnership.THEIRS) {
            return 2;
        }
        if (value == SeatOwnership.WAITING) {
            return 3;
        }
        return value == SeatOwnership.FINISHED ? 4 : 5;
    }

    @Override
    public void addListener(final ChangeListener listener) {
        // While open, the listener is called once here even if it was already registered. After
        // close it is still stored but never called, because bumpVersion returns before the loop.
        final ChangeListener requested = Objects.requireNonNull(listener, "listener");
        listeners.addIfAbsent(requested);
        if (!closed) {
            requested.onChange();
        }
    }

    @Override
    public void removeListener(final ChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Bumps the lobby version and notifies listeners without changing
     * cache contents.
     */
    public void refresh() {
        // Unlike refreshIfOpen, this raises the version even after close, though no listener is
        // called then.
        bumpVersion();
    }

    public void refreshIfOpen() {
        if (!closed) {
            bumpVersion();
        }
    }

    public void close() {
        // Later bumps still change the version but call no listener, and later commands fail at
        // once.
        closed = true;
        listeners.clear();
    }

    public long getVersion() {
        return version;
    }

    private void bumpVersion() {
        // Listeners run synchronously on the calling thread in registration order; an exception
        // from onChange reaches the caller and skips the remaining listeners.
        version++;
        if (closed) {
            return;
        }
        for (final ChangeListener listener : listeners) {
            listener.onChange();
        }
    }

    @Override
    public CompletionStage<Void> acceptSeek(final long gameId) {
        return runCommand(new AcceptSeekCommand(gameId));
    }

    @Override
    public CompletionStage<Void> cancelSeek(final long gameId) {
        return runCommand(new CancelSeekCommand(gameId));
    }

    @Override
    public CompletionStage<Void> joinTable(final long listingId) {
        return runCommand(new JoinTableCommand(listingId));
    }

    @Override
    public CompletionStage<Void> createTable() {
        return runCommand(new PostChallengeCommand());
    }

    @Override
    public CompletionStage<Void> listTournaments() {
        return runCommand(new CreateTableCommand());
    }

    @Override
    public CompletionStage<Void> listEvents() {
        return runCommand(new FindGameCommand());
    }

    private CompletionStage<Void> runCommand(final LobbyCommand command) {
        // execute runs on this thread, so the future is already complete when returned. The
        // exception is a command that throws a Throwable other than a RuntimeException: it escapes
        // this call and the future is left incomplete.
        final CompletableFuture<Void> future = new CompletableFuture<>();
        execute(command, future);
        return future;
    }

    /**
     * Runs the command and turns a runtime failure into a status update
     * plus a failed future.
     */
    private void execute(final LobbyCommand command, final CompletableFuture<Void> future) {
        // After close the failure is logged and the future fails, but the status text and version
        // stay as they were.
        if (closed) {
            failCommand(command, new IllegalStateException("the Online lobby is closed"), future, false);
            return;
        }
        try {
            command.execute(this);
            future.complete(null);
        } catch (RuntimeException e) {
            failCommand(command, e, future, true);
        }
    }

    private void failCommand(final LobbyCommand command, final RuntimeException error,
                             final CompletableFuture<Void> future, final boolean showStatus) {
        final String description = command.describe();
        // Logging comes first, with the untranslated error; the status text is set and listeners
        // are notified before the future fails.
        model.logFailure(description, error);
        final String raw = describeError(error);
        final String translated = model.translate(raw);
        if (showStatus) {
            setStatusText(translated);
            bumpVersion();
        }
        // The translated text travels in the Refusal together with the original exception.
        future.completeExceptionally(new OnlineLobbyView.Refusal(translated, error));
    }

    private static String describeError(final Throwable error) {
        final String message = error.getMessage();
        // A null or blank message falls back to the class's simple name, so a bare
        // IllegalStateException passes IllegalStateException to translate as its key.
        return message == null || message.isBlank() ? error.getClass().getSimpleName() : message;
    }

    final void reset(final long playerId) {
        // Clears only the status text; the table and seek caches keep their contents, and the
        // model is synced after listeners have been notified.
        this.statusText = "";
        bumpVersion();
        this.model.syncVersion(playerId);
    }
}
