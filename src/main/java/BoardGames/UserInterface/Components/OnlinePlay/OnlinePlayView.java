package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/**
 * The host screen's surface that the online-play section and its actions use.
 */
public interface OnlinePlayView {
    OnlineEventsText getSettings();

    /** Copies the ordered table rows into a snapshot. */
    default List<OnlineEventRow> copyRows(List<OnlineEventRow> rows) {
        // List.copyOf returns an immutable list and throws NullPointerException on a null list or
        // a null row.
        return List.copyOf(rows);
    }

    int getSeatCount();

    long getTableId();

    void refresh();

    void selectRow(long rowId);

    void clearTable();

    void updateClock(long cost, long tableId);

    void updateTable(long tableId, long timeControl);

    /**
     * Opens the table described by a finished download; {@code onDone} receives the
     * outcome and {@code enabled} tells whether the continuation still applies.
     */
    void openTable(long localCharacter, String gameType, int name, long[] ids, byte[][] records, java.util.function.BooleanSupplier enabled, java.util.function.Consumer<Boolean> onDone);

    /**
     * Opens the game table described by a finished download, including its game
     * entries; {@code onDone} receives the outcome and {@code enabled} tells whether the
     * continuation still applies.
     */
    void openGameTable(long localCharacter, String gameType, long[] ids, byte[][] records, List<GameEntry> entries, GameListCallback callback, java.util.function.BooleanSupplier enabled, java.util.function.Consumer<Boolean> onDone);

    boolean isStarted();

    boolean isFinished();

    boolean canJoin(long rowId);

    boolean canAccept(long rowId);

    boolean canCancel(long rowId);

    boolean isMine(long rowId);

    boolean isOpenSeek(long rowId);

    boolean isNewer(long version, long point);

    /** Requests a seat; returns whether the request was queued. */
    boolean requestSeat(long characterId, int position, String gamePassword, String characterName);

    void showMessage(String message);

    void setStatus(String message);

    /** Reports whether the section's controls are interactive; true by default. */
    default boolean isEnabled() {
        // Callers that gate on this see enabled unless an implementation overrides it.
        return true;
    }
}
