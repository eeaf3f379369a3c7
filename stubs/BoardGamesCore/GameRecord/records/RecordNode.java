// Stand-in for the game core's RecordNode (records package): a game entry of a record
package BoardGamesCore.GameRecord.records;

import BoardGamesCore.GameTypes.GameType;

public class RecordNode extends BoardGamesCore.GameRecord.entries.RecordNode {
    public RecordNode(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    /** The node made ready for analysis; a node kept as a game is ready as it is. */
    public RecordNode prepare() {
        return this;
    }
}
