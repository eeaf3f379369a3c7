// Stand-in for the game core's RecordNode (Entries package): a game entry of an online record
package BoardGamesCore.GameRecord.Entries;

import BoardGamesCore.GameTypes.GameType;

public class RecordNode extends BoardGamesCore.GameRecord.records.RecordNode {
    public RecordNode(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }
}
