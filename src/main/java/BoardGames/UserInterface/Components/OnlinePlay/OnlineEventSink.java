package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/**
 * The events the Online Events message router delivers to its section.
 */
public interface OnlineEventSink {
    void onChat(String text);

    void onWarning(String text);

    void onNotice(String text);

    /** The rows built from a lobby snapshot. */
    void onRows(List<OnlineEventRow> rows);

    /** A single built table row. */
    void onRow(OnlineEventRow row);

    /**
     * Sent both for a closed table and for an upserted table that yields no row.
     */
    void onRowRemoved(long tableId);

    void onPageOfGames(long id, List<SeatRecordView> page, long pageSequence, boolean hasMore);

    void onSeatList(List<PlayerRecord> seats);

    void onPageOfRows(List<SeatRecordView> rows, long pageSequence, boolean hasMore, List<PlayerRecord> seats);

    void onLeave();

    void onClose();

    /**
     * ids and records are parallel arrays, empty rather than null when the message omitted them.
     */
    void onPageRecords(long[] ids, byte[][] records, long pageSequence, boolean hasMore);

    void onPageEnds(List<GameEntry> page, long pageSequence, boolean hasMore);
}
