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
        int moveCount) implements Message {
}
