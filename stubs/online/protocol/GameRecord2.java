// Stand-in for the online protocol's GameRecord2: one table of the lobby
package online.protocol;

import CommonLibrary.Serialization.Message;

public record GameRecord2(
        long tableId,
        String tableName,
        online.protocol.TableType tableType,
        online.protocol.TableStatus status,
        online.protocol.TimeControl timeControl,
        int xPlayerId,
        int oPlayerId,
        String xPlayerName,
        String oPlayerName,
        boolean playersHidden,
        boolean rated,
        boolean assisted,
        int watcherCount) implements Message {
    /** The lobby's short names for the table id and the two players' ids. */
    public long b() {
        return tableId;
    }

    public int i() {
        return xPlayerId;
    }

    public int j() {
        return oPlayerId;
    }
}
