// Stand-in for the game core's RecordNode (entries package): a game entry of an analysed record
package BoardGamesCore.GameRecord.entries;

import BoardGamesCore.GameTypes.GameType;

public class RecordNode extends BoardGamesCore.GameRecord.Nodes.RecordNode {
    public RecordNode(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }
}
