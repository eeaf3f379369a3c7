package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/**
 * The host screen's surface that the online-play section and its actions use.
 */
public interface OnlinePlayView extends TournamentModel {
    OnlineEventsText getSettings();

    /** Copies the ordered table rows into a snapshot. */
    default List<OnlineEventRow> copyRows(List<OnlineEventRow> rows) {
        // List.copyOf returns an immutable list and throws NullPointerException on a null list or
        // a null row.
        return List.copyOf(rows);
    }

    int getSeatCount();

    long getTableId();

    default void refresh() {
        requestEvents();
    }

    /** Spectates the row's table. */
    default boolean selectRow(long rowId) {
        return spectateTable(rowId);
    }

    default void clearTable() {
        requestOnlineTournaments();
    }

    default void updateClock(long cost, long tableId) {
        downloadTournament(cost, tableId);
    }

    default void updateTable(long tableId, long timeControl) {
        requestTournamentGames(tableId, timeControl);
    }

    /**
     * Opens the table described by a finished download; {@code onDone} receives the
     * outcome and {@code enabled} tells whether the continuation still applies.
     */
    default void openTable(long localCharacter, String gameType, int name, long[] ids, byte[][] records, java.util.function.BooleanSupplier enabled, java.util.function.Consumer<Boolean> onDone) {
        exportTournamentRecords(localCharacter, gameType, name, ids, records, enabled, onDone);
    }

    /**
     * Opens the game table described by a finished download, including its game
     * entries; {@code onDone} receives the outcome and {@code enabled} tells whether the
     * continuation still applies.
     */
    default void openGameTable(long localCharacter, String gameType, long[] ids, byte[][] records, List<GameEntry> entries, GameListCallback callback, java.util.function.BooleanSupplier enabled, java.util.function.Consumer<Boolean> onDone) {
        exportTournamentGames(localCharacter, gameType, ids, records, entries, callback, enabled, onDone);
    }

    default boolean isStarted() {
        return openGameHistory();
    }

    default boolean isFinished() {
        return openTournamentList();
    }

    default boolean canJoin(long rowId) {
        return openTournamentDetails(rowId);
    }

    default boolean canAccept(long rowId) {
        return registerForTournament(rowId);
    }

    default boolean canCancel(long rowId) {
        return withdrawFromTournament(rowId);
    }

    default boolean isMine(long rowId) {
        return startTournament(rowId);
    }

    default boolean isOpenSeek(long rowId) {
        return spectateTable(rowId);
    }

    default boolean isNewer(long version, long point) {
        return removeTournamentGame(version, point);
    }

    /** Requests a seat; returns whether the request was queued. */
    default boolean requestSeat(long characterId, int position, String gamePassword, String characterName) {
        return createTournamentGame(characterId, position, gamePassword, characterName);
    }

    default void showMessage(String message) {
        sendChatMessage(message);
    }

    default void setStatus(String message) {
        logError(message);
    }

    /** Reports whether the section's controls are interactive; true by default. */
    default boolean isEnabled() {
        // Callers that gate on this see enabled unless an implementation overrides it.
        return true;
    }

    // The members the online-play events adapter implements, and the names the events section
    // calls them by.

    /** Asks the server for the events list. */
    void requestEvents();

    /** Asks for the page of offline tournaments after {@code gameId}. */
    void requestTournaments(long gameId);

    void requestOnlineTournaments();

    void downloadTournament(long tableId, long sessionId);

    void requestTournamentGames(long gameId, long seatId);

    void exportTournamentRecords(long recordId, String displayName, int seatCount, long[] tableIds,
            byte[][] gameRecords, java.util.function.BooleanSupplier current,
            java.util.function.Consumer<Boolean> opened);

    void exportTournamentGames(long recordId, String displayName, long[] tableIds, byte[][] gameRecords,
            List<GameEntry> games, GameListCallback completion, java.util.function.BooleanSupplier current,
            java.util.function.Consumer<Boolean> opened);

    boolean openGameHistory();

    boolean openTournamentList();

    boolean openTournamentDetails(long tableId);

    boolean registerForTournament(long tableId);

    boolean withdrawFromTournament(long tableId);

    boolean startTournament(long gameId);

    boolean spectateTable(long tableId);

    boolean removeTournamentGame(long gameId, long seatId);

    boolean createTournamentGame(long gameId, int defaultTime, String aiName, String gameName);

    void sendChatMessage(String text);

    void logError(String message);

    /** The rows relabelled for the current texts: {@link #copyRows}. */
    default List<OnlineEventRow> relabelRows(List<OnlineEventRow> rows) {
        return copyRows(rows);
    }

    default void sendText(String text) {
        sendChatMessage(text);
    }

    default void reportFailure(String message) {
        logError(message);
    }

    default void requestRefresh() {
        requestEvents();
    }

    default void fetchPage(long offset) {
        requestTournaments(offset);
    }

    default void leaveTable() {
        requestOnlineTournaments();
    }

    default void downloadGame(long tournamentId, long offset) {
        downloadTournament(tournamentId, offset);
    }

    default void resumeDownload(long tournamentId, long offset) {
        requestTournamentGames(tournamentId, offset);
    }

    default void loadPage(long id, String name, int capacity, long[] recordIds, byte[][] records,
            java.util.function.BooleanSupplier current, java.util.function.Consumer<Boolean> opened) {
        exportTournamentRecords(id, name, capacity, recordIds, records, current, opened);
    }

    default void loadPage(long id, String name, long[] recordIds, byte[][] records, List<GameEntry> games,
            GameListCallback completion, java.util.function.BooleanSupplier current,
            java.util.function.Consumer<Boolean> opened) {
        exportTournamentGames(id, name, recordIds, records, games, completion, current, opened);
    }

    default boolean cancelPending() {
        return openGameHistory();
    }

    default boolean disconnect() {
        return openTournamentList();
    }

    default boolean startGame(long tableId) {
        return startTournament(tableId);
    }

    default boolean resignGame(long tableId) {
        return withdrawFromTournament(tableId);
    }

    default boolean offerDraw(long tableId) {
        return registerForTournament(tableId);
    }

    /** Drops the row of the table from the rows kept for relabelling. */
    void removeRow(long tableId);

    // The tournament-sync model: the session is the table id the plan was made for, a table that
    // went missing is removed, a row is created as a tournament game.

    @Override
    default long sessionEpoch() {
        return getTableId();
    }

    @Override
    default void showError(String message) {
        logError(message);
    }

    @Override
    default boolean addTable(long tournamentId, long tableId) {
        return removeTournamentGame(tournamentId, tableId);
    }

    @Override
    default boolean applyRow(long tournamentId, int primaryId, String name, String status) {
        return createTournamentGame(tournamentId, primaryId, name, status);
    }
}
