// Stand-in for the game core's RecordNode (Nodes package): a game of a tournament record that can be copied
package BoardGamesCore.GameRecord.Nodes;

import BoardGamesCore.GameRecord.RecordTypes;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameTypes.GameType;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class RecordNode extends RecordTypes.RecordNode {
    public RecordNode(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    /** A copy of the whole game that shares nothing with this one. */
    public GameEntry copy() {
        ByteBuf buffer = Unpooled.buffer();
        writeTo(buffer);
        GameEntry copy = new GameEntry(gameType);
        copy.readFrom(buffer);
        copy.markSaved();
        return copy;
    }
}
