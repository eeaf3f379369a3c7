// Stand-in for the game core's GameEntry: a game of a record, as the program creates and stores games
package BoardGamesCore.GameRecord.records;

import BoardGamesCore.GameTypes.GameType;

public class GameEntry extends BoardGamesCore.GameRecord.Entries.GameEntry {
    public GameEntry(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }
}
