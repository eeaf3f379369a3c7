// Stand-in for the lobby event protocol's GameInfoMessage: a seek that was posted
package protocol.model.messages;

import CommonLibrary.Serialization.Message;

public record GameInfoMessage(protocol.model.GameInfo gameInfo) implements Message {
    public protocol.model.GameInfo getGameInfo() {
        return gameInfo;
    }
}
