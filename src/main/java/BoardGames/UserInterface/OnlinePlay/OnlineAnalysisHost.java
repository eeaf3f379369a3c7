package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.GameRecord.RecordTypes.RecordSummary;

import CommonLibrary.Serialization.SerializableMessage;

/**
 * The dependencies {@link OnlineAnalysisSync} needs from its owner: record lookups, sending,
 * resync, record and UI updates, and logging.
 */
interface OnlineAnalysisHost {

    // Session / record lookups.

    RecordSummary loadGame(long tableId);

    /**
     * Null when the record has no online table; callers treat that as not online.
     */
    Long findTableId(RecordSummary record);

    boolean isTableLoaded(long tableId);

    boolean isTableReady(long tableId);

    boolean isTableActive(long tableId);

    boolean isConnected();

    boolean isOnlinePlayActive();

    int getLocalColor();

    /**
     * Request ids key pendingRenames and are matched against the ids in replies.
     */
    long nextRequestId();

    // Transport.

    /** Sends {@code message}, tagged with {@code traceTag}. */
    void sendMessage(SerializableMessage message, String traceTag);

    /** Sends {@code message} without a trace tag. */
    void sendMessage(SerializableMessage message);

    // Recovery / record mutation / UI refresh.

    void resyncTable(long tableId);

    void setVariantCursor(RecordSummary record, String variant, int moveNumber);

    void updateGame(RecordSummary record);

    void refreshBoard();

    void logMessage(String message);

    void logError(String message, Exception exception);
}
