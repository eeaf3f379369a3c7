// Stand-in for the game core's RecordNode (Tree package): a game entry of a record tree
package BoardGamesCore.GameRecord.Tree;

import BoardGamesCore.GameTypes.GameType;

public class RecordNode extends BoardGamesCore.GameRecord.Entries.RecordNode {
    public RecordNode(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }
}
