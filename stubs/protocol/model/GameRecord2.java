// Stand-in for the lobby event protocol's GameRecord2: one table of the event lobby
package protocol.model;

public record GameRecord2(
        long tableId,
        String name,
        Protocol.Lobby.GameStatus status,
        Protocol.Lobby.TableType type,
        int firstPlayerId,
        int secondPlayerId,
        boolean rated,
        online.protocol.TimeControl pace) {
    /** A table whose seats the message does not tell. */
    public GameRecord2(long tableId, String name, Protocol.Lobby.GameStatus status, Protocol.Lobby.TableType type) {
        this(tableId, name, status, type, 0, 0, false);
    }

    /** A table whose pace the message does not tell (null). */
    public GameRecord2(long tableId, String name, Protocol.Lobby.GameStatus status, Protocol.Lobby.TableType type,
            int firstPlayerId, int secondPlayerId, boolean rated) {
        this(tableId, name, status, type, firstPlayerId, secondPlayerId, rated, null);
    }

    public long getTableId() {
        return tableId;
    }

    public String getName() {
        return name;
    }

    public Protocol.Lobby.GameStatus getStatus() {
        return status;
    }

    public Protocol.Lobby.TableType getType() {
        return type;
    }
}
