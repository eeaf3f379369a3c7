// Stand-in for the game core's RecordSummary (Games package): a game as player statistics read it
package BoardGamesCore.GameRecord.Games;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameTypes.GameType;

import java.util.List;

public class RecordSummary extends BoardGamesCore.GameRecord.records.RecordSummary {
    public RecordSummary(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    public Colour getResult() {
        return result;
    }

    /** All moves of a line from the start of the game. */
    public List<Move> getLine(String line) {
        return lineMoves(line);
    }

    public String getWhitePlayer() {
        return tag("White");
    }

    public String getBlackPlayer() {
        return tag("Black");
    }
}
