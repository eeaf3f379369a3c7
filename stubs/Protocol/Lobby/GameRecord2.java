// Stand-in for the protocol's GameRecord2: one table of the event lobby
package Protocol.Lobby;

public record GameRecord2(long tableId, GameStatus status, TableType type, String name) {
    public long getTableId() {
        return tableId;
    }

    public GameStatus getStatus() {
        return status;
    }

    public TableType getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
