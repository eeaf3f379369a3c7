// Stand-in for the game core's GameEntry (Entries package): a game entry of a record
package BoardGamesCore.GameRecord.Entries;

import BoardGamesCore.GameTypes.GameType;

public class GameEntry extends BoardGamesCore.GameRecord.Records.RecordedGame {
    public GameEntry(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }
}
