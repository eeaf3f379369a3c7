// Stand-in for the online protocol's TableRecord: one table as the client keeps it
package OnlineProtocol.Client.Tables;

import CommonLibrary.Serialization.Message;

/**
 * {@code winnerId}: the player who won the ended game; 0 while it runs, and for a draw or an aborted game.
 * {@code startBy}: the player who asked to start the ended game again; 0 for none.
 * {@code mainMoves}: the game's moves (its main line), in their packed 16-bit form; null where not told.
 */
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
        int drawOfferBy,
        int winnerId,
        int startBy,
        short[] mainMoves) implements Message {
    /** A table's record where no one asked to start again. */
    public TableRecord(long tableId, String name, OnlineProtocol.Model.TableType tableType,
            OnlineProtocol.Model.GameStatus status, int variant, int playerCount, int timeControl, int whiteId,
            int blackId, String whiteName, String blackName, long whiteTime, long blackTime, long increment,
            int moveCount, int drawOfferBy, int winnerId) {
        this(tableId, name, tableType, status, variant, playerCount, timeControl, whiteId, blackId, whiteName,
                blackName, whiteTime, blackTime, increment, moveCount, drawOfferBy, winnerId, 0, null);
    }

    /** A table's record with no winner told: the game runs, was drawn or aborted. */
    public TableRecord(long tableId, String name, OnlineProtocol.Model.TableType tableType,
            OnlineProtocol.Model.GameStatus status, int variant, int playerCount, int timeControl, int whiteId,
            int blackId, String whiteName, String blackName, long whiteTime, long blackTime, long increment,
            int moveCount, int drawOfferBy) {
        this(tableId, name, tableType, status, variant, playerCount, timeControl, whiteId, blackId, whiteName,
                blackName, whiteTime, blackTime, increment, moveCount, drawOfferBy, 0);
    }

    /** A table's record with no draw offered. */
    public TableRecord(long tableId, String name, OnlineProtocol.Model.TableType tableType,
            OnlineProtocol.Model.GameStatus status, int variant, int playerCount, int timeControl, int whiteId,
            int blackId, String whiteName, String blackName, long whiteTime, long blackTime, long increment,
            int moveCount) {
        this(tableId, name, tableType, status, variant, playerCount, timeControl, whiteId, blackId, whiteName,
                blackName, whiteTime, blackTime, increment, moveCount, 0);
    }

    /** The game's moves, in their packed 16-bit form, as {@code OnlineAnalysisSync.loadMainLine} takes them. */
    public it.unimi.dsi.fastutil.shorts.ShortArrayList getMainMoves() {
        return mainMoves == null ? null : new it.unimi.dsi.fastutil.shorts.ShortArrayList(mainMoves);
    }
}
