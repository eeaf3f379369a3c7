// Stand-in for the lobby event protocol's GameIdMessage: a seek that was cancelled
package protocol.model.messages;

import CommonLibrary.Serialization.Message;

public record GameIdMessage(long gameId) implements Message {
    public long getGameId() {
        return gameId;
    }
}
