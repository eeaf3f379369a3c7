/*
 * Turns lobby table summaries into capped, status-coded rows for the online events view, and turns
 * the view's actions into server requests that go out only while a session exists. Row building
 * keeps only listable summaries in registering, running or finished state, trims them to 4096 by
 * the lobby selection, converts them to the lobby listing form and maps each resulting table row
 * back to its status code by table id. rowsFor records the summaries behind the rows it returns in
 * a RowStore, which rowFor and copyRows later read. Downloaded tournament records are decoded
 * through runAsync, on the decoder executor or inline. The result handlers check shutdown, the
 * caller's current flag and the session id before saving or showing anything.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.Records.KeyFactory;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;
import BoardGames.UserInterface.OnlinePlay.TournamentSaveScheduler;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Entries.RecordNode;
import BoardGamesCore.GameRecord.Entries.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Saving.SaveRequest;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;

import CommonLibrary.Properties.Strings.LocalizedString;
import CommonLibrary.Serialization.ServerMessage;

import protocol.model.GameRecord2;
import Protocol.Lobby.GameStatus;
import Protocol.Lobby.OnlineTableRow;
import Protocol.Lobby.TableType;
import Protocol.Lobby.Requests.ChatInfoKind;
import Protocol.Lobby.Requests.ChatLogKind;
import Protocol.Lobby.Requests.ChatNoticeKind;
import Protocol.Lobby.Requests.ChatWarningKind;
import Protocol.Lobby.Requests.CreateTournamentGameRequest;
import Protocol.Lobby.Requests.OnlineTournamentList;
import Protocol.Lobby.Requests.RegisterTournamentRequest;
import Protocol.Lobby.Requests.RemoveTournamentGameRequest;
import Protocol.Lobby.Requests.StartTournamentRequest;
import Protocol.Lobby.Requests.WithdrawTournamentRequest;

import Session.Tables.CurrentTable;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Adapts online-play table events to the Online Events component.
 */
public final class OnlinePlayEvents implements TableRowBuilder, OnlinePlayView {
    private final BoardGameApplication application;
    /**
     * Executor handed to the desktop's async task queue for decoding downloaded tournament
     * records; runAsync does not use it when there is no desktop.
     */
    private final Executor decoder;
    /**
     * Registry whose refreshAll becomes the tournament cache's handler and whose refreshSummary
     * shows one tournament's details.
     */
    private final OnlineTableRegistry eventListener;
    private final TableSource tableSource;
    /**
     * Supplies the selected ids, player id, player lookup and localization that each row build
     * reads afresh.
     */
    private final OnlineLobbyController cacheStore;
    private final MessageSender messageSender;
    /**
     * Holds the summaries behind rows returned by rowsFor; rowFor returns a row only for a summary
     * it contains.
     */
    private final RowStore rowStore = new RowStore();
    /**
     * Stays null until attachCache is called, and until then findTable returns null and
     * openTournamentDetails returns false.
     */
    private TournamentSync cache;
    /** Writes the downloaded tournament games to their files in the background. */
    private final TournamentSaveScheduler tournamentSaves;

    /**
     * Creates an online-play event adapter.
     *
     * @param application online-play application services
     * @param seatStatusModel stream privacy preference
     * @param decoder tournament-record decoder
     */
    private OnlinePlayEvents(BoardGameApplication application,
                             SeatStatusModel seatStatusModel,
                             Executor decoder) {
        this.application = application;
        this.decoder = decoder;
        this.eventListener = OnlineTableRegistry.create(application);
        this.tableSource = new TableSource(application);
        this.cacheStore = OnlineLobbyController.create(application, seatStatusModel);
        this.messageSender = MessageSender.create(new MessageTarget(application));
        this.tournamentSaves = TournamentSaveScheduler.create(application.getScheduler(), application.getGameType());
    }

    /**
     * Creates an online-play event adapter using the user-interface executor.
     *
     * @param application online-play application services
     * @param seatStatusModel stream privacy preference
     * @return online-play event adapter
     */
    public static OnlinePlayEvents create(BoardGameApplication application,
                                          SeatStatusModel seatStatusModel) {
        // Uses the shared user-interface callback executor as the decoder.
        return create(application, seatStatusModel, ApplicationFramework.UserInterface.BoardGameCallback.executor);
    }

    /**
     * Creates an online-play event adapter.
     *
     * @param application online-play application services
     * @param seatStatusModel stream privacy preference
     * @param decoder tournament-record decoder
     * @return online-play event adapter
     */
    static OnlinePlayEvents create(BoardGameApplication application,
                                   SeatStatusModel seatStatusModel,
                                   Executor decoder) {
        // The null checks sit in this factory rather than the private constructor, so both the
        // public factory and package callers passing their own executor go through them.
        BoardGameApplication safeApplication = Objects.requireNonNull(application, "application");
        SeatStatusModel safeStreamerMode = Objects.requireNonNull(seatStatusModel, "streamerMode");
        Executor safeDecoder = Objects.requireNonNull(decoder, "decoder");
        return new OnlinePlayEvents(safeApplication, safeStreamerMode, safeDecoder);
    }

    @Override
    public boolean isEnabled() {
        // Reports disabled as soon as the application starts shutting down.
        return !application.isShuttingDown();
    }

    @Override
    public OnlineEventRow rowFor(GameRecord2 summary) {
        GameRecord2 safeSummary = Objects.requireNonNull(summary, "summary");
        List<OnlineEventRow> rows = buildRows(List.of(safeSummary));
        // The row is built before the store is checked; a summary that is not displayable gives no
        // row, and a displayable one not stored by an earlier rowsFor also gives null. Nothing is
        // stored by this method.
        boolean pinned = isPinned(safeSummary);
        if (rows.isEmpty() || !pinned) {
            return null;
        }
        return rows.getFirst();
    }

    @Override
    public List<OnlineEventRow> rowsFor(List<GameRecord2> summaries) {
        List<GameRecord2> safeSummaries = Objects.requireNonNull(summaries, "summaries");
        List<OnlineEventRow> rows = buildRows(safeSummaries);
        // Pairs each returned row with its source summary by table id, so the stored list follows
        // the rows' order whatever order buildRows produced.
        List<GameRecord2> cachedSummaries = matchSummaries(safeSummaries, rows);
        storeRows(cachedSummaries);
        return rows;
    }

    /**
     * Indexes displayable summaries by table id and returns, for each row, the summary with that
     * row's id. Two displayable summaries sharing an id throw, since the map could keep only one;
     * duplicates among skipped summaries are ignored. Example: summaries for tables 7 and 9 with
     * rows ordered 9, 7 give [summary 9, summary 7].
     */
    private static List<GameRecord2> matchSummaries(List<GameRecord2> summaries, List<OnlineEventRow> rows) {
        Map<Long, GameRecord2> summariesById = new HashMap<>(summaries.size());
        for (GameRecord2 summary : summaries) {
            if (!isDisplayable(summary)) {
                continue;
            }
            GameRecord2 previous = summariesById.put(summary.getTableId(), summary);
            if (previous != null) {
                throw new IllegalArgumentException("the Online Events table cache repeats a key");
            }
        }
        List<GameRecord2> matchedSummaries = new ArrayList<>(rows.size());
        for (OnlineEventRow row : rows) {
            matchedSummaries.add(summariesById.get(row.getTableId()));
        }
        return matchedSummaries;
    }

    @Override
    public List<OnlineEventRow> copyRows(List<OnlineEventRow> currentRows) {
        List<OnlineEventRow> safeCurrentRows = Objects.requireNonNull(currentRows, "currentRows");
        // Rebuilds rows from whatever summaries the store returns for the current rows, so the
        // copies reflect the lobby selection and settings as they are now.
        List<GameRecord2> summaries = rowStore.copy(safeCurrentRows);
        return buildRows(summaries);
    }

    @Override
    public void removeRow(long tableId) {
        rowStore.remove(tableId);
    }

    /**
     * Three stages: keep displayable summaries while recording each table id's status code, cap
     * them at 4096 through limitSummaries, and hand the lobby-format listings to TableListings. A
     * table row whose id was not among the kept summaries throws. The result is unmodifiable, and
     * empty when nothing is displayable.
     */
    private List<OnlineEventRow> buildRows(List<GameRecord2> summaries) {
        List<GameRecord2> safeSummaries = Objects.requireNonNull(summaries, "summaries");
        List<GameRecord2> listable = new ArrayList<>();
        Map<Long, Integer> statuses = new HashMap<>();
        for (GameRecord2 summary : safeSummaries) {
            if (isDisplayable(summary)) {
                GameStatus status = summary.getStatus();
                listable.add(summary);
                // A later summary with the same table id overwrites the earlier status here
                // without error; only matchSummaries rejects such duplicates.
                statuses.put(summary.getTableId(), statusCode(status));
            }
        }
        if (listable.isEmpty()) {
            // Returning early skips reading the lobby controller's selection and settings when
            // there is nothing to show.
            return List.of();
        }
        RowOptions options = new RowOptions(true, true, true, false, false, false, true);
        IntOpenHashSet selected = cacheStore.getSelectedIds();
        int playerId = cacheStore.getPlayerId();
        PlayerLookup settings = cacheStore.getSettings();
        BoardGameLocalization localization = cacheStore.getLocalization();
        List<GameRecord2> boundedSummaries = limitSummaries(listable, selected);
        List<TableRow> tableRows = TableListings.tableRows(listings(boundedSummaries), options, selected, playerId, settings, localization);
        // Caps the output at 4096 as well, even if the listing returned more rows than it was
        // given.
        int rowCount = Math.min(tableRows.size(), 4096);
        List<OnlineEventRow> rows = new ArrayList<>(rowCount);
        for (int i = 0; i < rowCount; i++) {
            TableRow tableRow = tableRows.get(i);
            Integer status = statuses.get(tableRow.getTableId());
            if (status == null) {
                throw new IllegalStateException("the built Online Events row lost its table status");
            }
            rows.add(toRow(tableRow, status));
        }
        return List.copyOf(rows);
    }

    /**
     * Lists of 4096 or fewer are returned as given; longer ones are copied, sorted with
     * SummaryComparator over the selected ids and cut to the first 4096, leaving the caller's list
     * in its own order. Example: 5000 summaries give the first 4096 of the sorted copy, dropping
     * 904.
     */
    private static List<GameRecord2> limitSummaries(List<GameRecord2> summaries, IntOpenHashSet selectedIds) {
        if (summaries.size() <= 4096) {
            return summaries;
        }
        List<GameRecord2> preferredSummaries = new ArrayList<>(summaries);
        preferredSummaries.sort(new SummaryComparator(selectedIds));
        return preferredSummaries.subList(0, 4096);
    }

    /** The event tables as the lobby's table listing reads them. */
    private static List<online.protocol.GameRecord2> listings(List<GameRecord2> summaries) {
        List<online.protocol.GameRecord2> listings = new ArrayList<>(summaries.size());
        for (GameRecord2 summary : summaries) {
            // Running maps to LIVE, finished to CONCLUDED and any other status to WAITING;
            // tournaments map to TOURNAMENT and every other type to REAL_TIME.
            online.protocol.TableStatus status = summary.getStatus() == GameStatus.RUNNING
                    ? online.protocol.TableStatus.LIVE
                    : summary.getStatus() == GameStatus.FINISHED ? online.protocol.TableStatus.CONCLUDED
                    : online.protocol.TableStatus.WAITING;
            online.protocol.TableType type = summary.getType() == TableType.TOURNAMENT
                    ? online.protocol.TableType.TOURNAMENT : online.protocol.TableType.REAL_TIME;
            // Only the id, name, type, status, both player ids and the rated flag come from the
            // summary; the remaining arguments are fixed constants.
            listings.add(new online.protocol.GameRecord2(summary.getTableId(), summary.getName(), type, status,
                    online.protocol.TimeControl.from(0), summary.firstPlayerId(), summary.secondPlayerId(), null, null,
                    false, summary.rated(), false, 0));
        }
        return listings;
    }

    /**
     * Orders running first (0), registering next (1) and everything else last (2), so finished and
     * any other status share rank 2.
     */
    static int statusRank(GameRecord2 summary) {
        GameStatus status = summary.getStatus();
        if (status == GameStatus.RUNNING) {
            return 0;
        }
        if (status == GameStatus.REGISTERING) {
            return 1;
        }
        return 2;
    }

    /**
     * Tournament tables are always listable; other tables need a non-null, non-blank name, so an
     * unnamed real-time table never appears.
     */
    private static boolean isListable(GameRecord2 summary) {
        if (summary.getType() == TableType.TOURNAMENT) {
            return true;
        }
        String name = summary.getName();
        return name != null && !name.isBlank();
    }

    /**
     * The three statuses accepted here are exactly the ones statusCode maps, so buildRows never
     * reaches statusCode's unknown-status exception.
     */
    private static boolean isDisplayable(GameRecord2 summary) {
        if (!isListable(summary)) {
            return false;
        }
        GameStatus status = summary.getStatus();
        return status == GameStatus.REGISTERING
                || status == GameStatus.RUNNING
                || status == GameStatus.FINISHED;
    }

    private boolean isPinned(GameRecord2 summary) {
        return rowStore.contains(summary);
    }

    private void storeRows(List<GameRecord2> summaries) {
        rowStore.store(summaries);
    }

    private static OnlineEventRow toRow(TableRow tableRow, int status) {
        return new OnlineEventRow(
                tableRow.getTableId(),
                tableRow.getName(),
                tableRow.getGameTitle(),
                tableRow.getPlayers(),
                tableRow.getDetails(),
                status,
                tableRow.isHighlighted()
        );
    }

    /**
     * Codes are 1 for registering, 2 for running and 3 for finished, which differ from
     * statusRank's ordering values; any other status throws.
     */
    private static int statusCode(GameStatus status) {
        if (status == GameStatus.REGISTERING) {
            return 1;
        }
        if (status == GameStatus.RUNNING) {
            return 2;
        }
        if (status == GameStatus.FINISHED) {
            return 3;
        }
        throw new IllegalArgumentException("the tournament table has an unknown status");
    }

    /**
     * Replaces any earlier cache and makes the registry's refreshAll the new cache's handler;
     * openTournamentDetails can only find tables after this call.
     */
    public void attachCache(TournamentSync cache) {
        this.cache = Objects.requireNonNull(cache, "cache");
        cache.setHandler(this.eventListener::refreshAll);
    }

    @Override
    public OnlineEventsText getSettings() {
        return tableSource;
    }

    @Override
    public int getSeatCount() {
        // Zero stands for no current table, and onTournamentDecoded treats zero as a seat-count
        // mismatch.
        CurrentTable table = application.getOnlinePlay().getCurrentTable();
        if (table == null) {
            return 0;
        }
        return table.getSeatCount();
    }

    @Override
    public long getTableId() {
        // The online-play session id serves as the table id, the same value isCurrentTable
        // compares against.
        return application.getOnlinePlay().getSessionId();
    }

    @Override
    public void requestEvents() {
        // The kind id of the running game type scopes the list request.
        byte gameType = application.getGameType().getKindId();
        ServerMessage request = new ChatNoticeKind(gameType);
        // When there is no session, sendRequest sends nothing and returns false, and these void
        // request methods drop that result.
        sendRequest(request, "OnlinePlayListEvents");
    }

    @Override
    public void requestTournaments(long gameId) {
        byte gameType = application.getGameType().getKindId();
        ServerMessage request = new ChatWarningKind(
                gameType,
                gameId,
                50
        );
        sendRequest(request, "OnlinePlayListTournaments");
    }

    @Override
    public void requestOnlineTournaments() {
        byte gameType = application.getGameType().getKindId();
        ServerMessage request = new OnlineTournamentList(gameType);
        sendRequest(request, "OnlinePlayListOnlineTournaments");
    }

    @Override
    public void downloadTournament(long tableId, long sessionId) {
        ServerMessage request = new ChatLogKind(tableId, sessionId, 32);
        sendRequest(request, "OnlinePlayDownloadTournament");
    }

    @Override
    public void requestTournamentGames(long gameId, long seatId) {
        ServerMessage request = new ChatInfoKind(
                gameId,
                seatId,
                200
        );
        sendRequest(request, "OnlinePlayListTournamentGames");
    }

    @Override
    public void exportTournamentRecords(long recordId,
                                        String displayName,
                                        int seatCount,
                                        long[] tableIds,
                                        byte[][] gameRecords,
                                        BooleanSupplier current,
                                        Consumer<Boolean> opened) {
        Consumer<Boolean> safeOpened = Objects.requireNonNull(opened, "opened");
        BooleanSupplier safeCurrent = Objects.requireNonNull(current, "current");
        // Captured on the calling thread before decoding starts, so the handler can compare it
        // with the session id at completion and drop results for a session that changed meanwhile.
        long tableId = application.getOnlinePlay().getSessionId();
        runAsync(
                new ReadGameRecordsTask(this, displayName, gameRecords),
                new OnTournamentDecodedHandler(this, seatCount, tableId, safeCurrent, safeOpened)
        );
    }

    @Override
    public void exportTournamentGames(long recordId,
                                      String displayName,
                                      long[] tableIds,
                                      byte[][] gameRecords,
                                      List<GameEntry> games,
                                      GameListCallback completion,
                                      BooleanSupplier current,
                                      Consumer<Boolean> opened) {
        GameListCallback safeCompletion = Objects.requireNonNull(completion, "completion");
        Consumer<Boolean> safeOpened = Objects.requireNonNull(opened, "opened");
        BooleanSupplier safeCurrent = Objects.requireNonNull(current, "current");
        // Captured before the task starts, for the same session comparison in
        // onTournamentExportDecoded.
        long tableId = application.getOnlinePlay().getSessionId();
        runAsync(
                new ExportTournamentGamesTask(this, displayName, tableIds, gameRecords, games),
                new OnTournamentExportDecodedHandler(this, safeCompletion, tableId, safeCurrent, safeOpened)
        );
    }

    // Runs the task on the desktop's task queue when one exists, otherwise inline.
    private <Result> void runAsync(Callable<Result> task,
                                   BiConsumer<Result, Throwable> handler) {
        ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopContext desktop =
                application.getDesktop();
        // Without a desktop the handler runs on the caller's thread before runAsync returns,
        // receiving either the result with a null failure or a null result with the failure.
        if (desktop == null) {
            runSynchronously(task, handler);
            return;
        }
        desktop.getTasks().getAsync().submit(task, handler, decoder);
    }

    /**
     * Catches Exception and LinkageError and passes them to the handler; other Errors propagate
     * and the handler is not called.
     */
    private static <Result> void runSynchronously(Callable<Result> task,
                                                  BiConsumer<Result, Throwable> handler) {
        Result result = null;
        Throwable failure = null;
        try {
            result = task.call();
        } catch (Exception | LinkageError decodeFailure) {
            failure = decodeFailure;
        }
        handler.accept(result, failure);
    }

    TournamentExport createTournamentExport(String displayName,
                                                    long[] tableIds,
                                                    byte[][] gameRecords,
                                                    List<GameEntry> games) {
        // A null file, from a failed directory creation or a name resolving outside the games
        // root, makes this return null. Decode failures inside TournamentExport do not abort the
        // export; each failed table id is logged here and its row is kept empty.
        File targetFile = getTournamentFile(displayName);
        if (targetFile == null) {
            return null;
        }
        TournamentExport export = TournamentExport.create(
                application.session.games,
                application.getGameType(),
                targetFile,
                tableIds,
                gameRecords,
                games
        );
        for (long failedTableId : export.getFailedTableIds()) {
            logError("Failed to deserialise historical game record for "
                    + "tournament export, tableId=" + failedTableId);
        }
        return export;
    }

    void onTournamentDecoded(GameRecord record,
                                     Throwable failure,
                                     int seatCount,
                                     long tableId,
                                     BooleanSupplier current,
                                     Consumer<Boolean> opened) {
        // Returns without calling opened when shutting down or when the caller is no longer
        // current, so a stale request leaves its callback untouched.
        if (application.isShuttingDown() || !current.getAsBoolean()) {
            return;
        }
        // A decode failure is logged and reported as not opened before the record is looked at.
        if (failure != null) {
            application.getLogger().logFailure(
                    "Failed to decode a downloaded tournament",
                    failure
            );
            opened.accept(false);
            return;
        }
        // A different session id means the session changed while decoding ran, so the record is
        // dropped.
        if (record == null || !isCurrentTable(tableId)) {
            opened.accept(false);
            return;
        }
        // Every payload may have been skipped as empty or undecodable, leaving nothing to show.
        if (record.size() == 0) {
            opened.accept(false);
            return;
        }
        int currentSeatCount = getSeatCount();
        // Normalizes when there is no current table (count 0) or its seat count differs from the
        // one captured with the request; for example, requested with 4 seats while the table now
        // has 2 gives a normalize call.
        if (currentSeatCount == 0 || currentSeatCount != seatCount) {
            record.normalize();
        }
        // The save is scheduled whether or not the dialog then opens.
        tournamentSaves.schedule(record.getName(), record);
        opened.accept(showGameRecord(record));
    }

    void onTournamentExportDecoded(TournamentExport export,
                                           Throwable failure,
                                           GameListCallback completion,
                                           long tableId,
                                           BooleanSupplier current,
                                           Consumer<Boolean> opened) {
        // Same guards as onTournamentDecoded, minus the empty check and normalization;
        // TournamentExport already adds a blank row when the entry list is empty.
        if (application.isShuttingDown() || !current.getAsBoolean()) {
            return;
        }
        if (failure != null) {
            application.getLogger().logFailure(
                    "Failed to decode a downloaded tournament",
                    failure
            );
            opened.accept(false);
            return;
        }
        if (export == null || !isCurrentTable(tableId)) {
            opened.accept(false);
            return;
        }
        opened.accept(showTournamentExport(export, completion));
    }

    private boolean isCurrentTable(long tableId) {
        return application.getOnlinePlay().getSessionId() == tableId;
    }


    /**
     * Returns null for no payloads or no target file; otherwise each non-empty payload is decoded
     * into a new row in payload order. A payload that fails to decode is logged and skipped, so
     * the record can end up empty.
     */
    GameRecord readGameRecords(String displayName, byte[][] gameRecords) {
        if (gameRecords == null || gameRecords.length == 0) {
            return null;
        }
        File targetFile = getTournamentFile(displayName);
        if (targetFile == null) {
            return null;
        }
        GameRecord record = new GameRecord(targetFile);
        GameType gameType = application.getGameType();
        for (byte[] recordBytes : gameRecords) {
            if (recordBytes == null || recordBytes.length == 0) {
                continue;
            }
            RecordSummary game = application.session.games.create(gameType);
            ByteBuf buffer = Unpooled.wrappedBuffer(recordBytes);
            try {
                game.readFrom(buffer);
                // The row is added only after a complete read, so a payload that throws part-way
                // never adds a row.
                record.add((RecordNode) game);
            }
            catch (Exception decodeFailure) {
                logError("Failed to deserialise historical game record "
                        + "in tournament download for " + displayName);
            }
        }
        return record;
    }

    /**
     * Makes the display name file-safe, creates the games directory if needed and resolves the
     * name plus ".games" inside it. The normalized path must still start with the normalized games
     * root; a name that resolves elsewhere is logged and gives null, as does a directory that
     * cannot be created.
     */
    private File getTournamentFile(String displayName) {
        String safeName = OnlinePlayManager.toSafeFileName(displayName);
        Path directory = application.location.gamesRoot;
        try {
            Files.createDirectories(directory);
        }
        catch (Exception directoryFailure) {
            logError("Failed to create games directory " + directory);
            return null;
        }
        Path targetFile = directory.resolve(safeName + ".games").normalize();
        if (!targetFile.startsWith(directory.normalize())) {
            logError("Refusing tournament export outside games root: " + targetFile);
            return null;
        }
        return targetFile.toFile();
    }

    private boolean showGameRecord(GameRecord record) {
        BoardGameSettings settings = application.settings;
        SaveRequest request = new SaveRequest(record, settings);
        // The no-argument listener has no completion, so the dialog's result is ignored.
        return KeyFactory.show(
                application,
                request,
                new TournamentDialogListener()
        );
    }

    private boolean showTournamentExport(TournamentExport export,
                                         GameListCallback completion) {
        GameRecord record = export.getRecord();
        BoardGameSettings settings = application.settings;
        SaveRequest request = new SaveRequest(record, settings);
        // The listener carries the export and completion, so a save reports the edited rows back
        // through completion.
        TournamentDialogListener listener = new TournamentDialogListener(export, completion);
        return KeyFactory.show(application, request, listener);
    }

    @Override
    public boolean openGameHistory() {
        // Always returns true and, unlike openTournamentList, needs no session.
        CreateOfflineTournamentDialog.show(application);
        return true;
    }

    @Override
    public boolean openTournamentList() {
        OnlinePlayManager manager = application.getOnlinePlay();
        if (manager.getSession() == null) {
            return false;
        }
        CreateTournamentDialog.show(application);
        return true;
    }

    @Override
    public boolean openTournamentDetails(long tableId) {
        OnlinePlayManager manager = application.getOnlinePlay();
        if (manager.getSession() == null) {
            return false;
        }
        // Returns false without a session, without an attached cache, or when the cache has no
        // table with this id.
        OnlineTableRow summary = findTable(tableId);
        if (summary == null) {
            return false;
        }
        eventListener.refreshSummary(summary);
        return true;
    }

    private OnlineTableRow findTable(long tableId) {
        TournamentSync activeCache = cache;
        if (activeCache == null) {
            return null;
        }
        return activeCache.findItem(tableId);
    }

    @Override
    public boolean registerForTournament(long tableId) {
        return sendRequest(new RegisterTournamentRequest(tableId), "OnlinePlayRegisterForTournament");
    }

    @Override
    public boolean withdrawFromTournament(long tableId) {
        return sendRequest(new WithdrawTournamentRequest(tableId), "OnlinePlayWithdrawFromTournament");
    }

    @Override
    public boolean startTournament(long gameId) {
        return sendRequest(new StartTournamentRequest(gameId), "OnlinePlayStartTournament");
    }

    @Override
    public boolean spectateTable(long tableId) {
        OnlinePlayManager manager = application.getOnlinePlay();
        if (!manager.hasSession()) {
            return false;
        }
        // Needs a session but sends nothing directly; the spectate task runs through ActionPrompt
        // under the spectate section.
        LocalizedString section = application.getLocalization().ONLINE_PLAY_SECTION_SPECTATE;
        SpectateTableTask action = new SpectateTableTask(application, tableId);
        ActionPrompt.runTask(application, section, action);
        return true;
    }

    @Override
    public boolean removeTournamentGame(long gameId, long seatId) {
        return sendRequest(
                new RemoveTournamentGameRequest(gameId, seatId),
                "OnlinePlayRemoveTournamentGame"
        );
    }

    @Override
    public boolean createTournamentGame(long gameId, int defaultTime,
            String aiName, String gameName) {
        return sendRequest(
                new CreateTournamentGameRequest(gameId, defaultTime, aiName, gameName),
                "OnlinePlayCreateTournamentGame"
        );
    }

    @Override
    public void sendChatMessage(String text) {
        // Chat goes through the message sender without the session check that server requests
        // have; null text throws there.
        messageSender.send(text);
    }

    @Override
    public void logError(String message) {
        application.getLogger().error(message);
    }

    /**
     * Returns false and sends nothing without a session; otherwise the request goes out tagged
     * with the description and true is returned, which says nothing of the server's answer.
     */
    private boolean sendRequest(ServerMessage request, String description) {
        OnlinePlayManager manager = application.getOnlinePlay();
        if (manager.getSession() == null) {
            return false;
        }
        manager.sendWithTag(request, description);
        return true;
    }
}
