// Stand-in for the lobby event protocol's GameEntryRecord: one game of a tournament
package protocol.model;

public record GameEntryRecord(long id, String text, String gameId, int status) {
    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getGameId() {
        return gameId;
    }

    public int getStatus() {
        return status;
    }
}
