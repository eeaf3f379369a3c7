// Stand-in for the game core's RecordSummary (Nodes package): a game of a tournament record
package BoardGamesCore.GameRecord.Nodes;

import BoardGamesCore.GameTypes.GameType;

public class RecordSummary extends BoardGamesCore.GameRecord.Entries.RecordSummary {
    public RecordSummary(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }
}
