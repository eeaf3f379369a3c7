// Stand-in for the lobby event protocol's MatchSettingsMessage: a seek that was accepted, with its two players and the ready flag
package protocol.model.messages;

import CommonLibrary.Serialization.Message;

public record MatchSettingsMessage(
        long seekId,
        long tableId,
        int acceptorId,
        int ownerId,
        boolean ready) implements Message {
    public long getSeekId() {
        return seekId;
    }

    public long getTableId() {
        return tableId;
    }

    public int getAcceptorId() {
        return acceptorId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public boolean isReady() {
        return ready;
    }
}
