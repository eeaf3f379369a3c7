// Stand-in for the lobby event protocol's MatchSettingsMessage: a seek that was accepted, with the game's clock
package protocol.model.messages;

import CommonLibrary.Serialization.Message;

public record MatchSettingsMessage(
        long seekId,
        long tableId,
        int mainTime,
        int increment,
        boolean rated) implements Message {
    public long getSeekId() {
        return seekId;
    }

    public long getTableId() {
        return tableId;
    }

    public int getMainTime() {
        return mainTime;
    }

    public int getIncrement() {
        return increment;
    }

    public boolean isRated() {
        return rated;
    }
}
