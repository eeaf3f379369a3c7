// Stand-in for the online lobby's GameRecord2: one table found by a search
package online.lobby;

public record GameRecord2(
        long id,
        online.lobby.TimeControlCategory timeControlCategory,
        String typeName,
        online.lobby.TableType tableType,
        boolean rated,
        boolean assist,
        int spectatorCount,
        online.lobby.GameStatus status,
        String firstPlayerName,
        String secondPlayerName,
        int creatorId,
        int opponentId) {
    public long getId() {
        return id;
    }

    public online.lobby.TimeControlCategory getTimeControlCategory() {
        return timeControlCategory;
    }

    public String getTypeName() {
        return typeName;
    }

    public online.lobby.TableType getTableType() {
        return tableType;
    }

    public boolean isRated() {
        return rated;
    }

    public boolean hasAssist() {
        return assist;
    }

    public int getSpectatorCount() {
        return spectatorCount;
    }

    public online.lobby.GameStatus getStatus() {
        return status;
    }

    public String getFirstPlayerName() {
        return firstPlayerName;
    }

    public String getSecondPlayerName() {
        return secondPlayerName;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public int getOpponentId() {
        return opponentId;
    }
}
