// Stand-in for the game core's RecordedGame (Records package): a recorded game
package BoardGamesCore.GameRecord.Records;

import BoardGamesCore.GameTypes.GameType;

public class RecordedGame extends BoardGamesCore.GameRecord.Games.RecordedGame {
    public RecordedGame(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }
}
