// Stand-in for the online protocol's TableRecord: one table as the client keeps it
package OnlineProtocol.Client.Tables;

import CommonLibrary.Serialization.Message;

public record TableRecord(
        long tableId,
        String name,
        OnlineProtocol.Model.TableType tableType,
        OnlineProtocol.Model.GameStatus status,
        int variant,
        int playerCount,
        int timeControl,
        int whiteId,
        int blackId,
        String whiteName,
        String blackName,
        long whiteTime,
        long blackTime,
        long increment,
        int moveCount,
        int drawOfferBy) implements Message {
    /** A table's record with no draw offered. */
    public TableRecord(long tableId, String name, OnlineProtocol.Model.TableType tableType,
            OnlineProtocol.Model.GameStatus status, int variant, int playerCount, int timeControl, int whiteId,
            int blackId, String whiteName, String blackName, long whiteTime, long blackTime, long increment,
            int moveCount) {
        this(tableId, name, tableType, status, variant, playerCount, timeControl, whiteId, blackId, whiteName,
                blackName, whiteTime, blackTime, increment, moveCount, 0);
    }
}
