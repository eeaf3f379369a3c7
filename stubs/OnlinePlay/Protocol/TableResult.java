// Stand-in for the online play protocol's TableResult: the players of a closed table
package OnlinePlay.Protocol;

import CommonLibrary.Serialization.Message;

public record TableResult(long tableId, int firstPlayer, int secondPlayer) implements Message {
    public long getTableId() {
        return tableId;
    }

    public int getFirstPlayer() {
        return firstPlayer;
    }

    public int getSecondPlayer() {
        return secondPlayer;
    }
}
