// Stand-in for the game core's RecordedGame (Games package): a game read from its binary form
package BoardGamesCore.GameRecord.Games;

import BoardGamesCore.GameRecord.records.memory.InMemoryGame;
import BoardGamesCore.GameTypes.GameType;
import io.netty.buffer.ByteBuf;

public class RecordedGame extends InMemoryGame {
    public RecordedGame(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    public void read(ByteBuf in) {
        readFrom(in);
        markSaved();
    }
}
