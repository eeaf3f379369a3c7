// Stand-in for the game core's RecordSummary (Records package): a game with its players, source and puzzle data
package BoardGamesCore.GameRecord.Records;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameTypes.GameType;

public class RecordSummary extends BoardGamesCore.GameRecord.entries.RecordSummary {
    public RecordSummary(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    /** Difficulty of a puzzle game, from its header (0 when not given). */
    public int difficulty() {
        return score("Difficulty");
    }

    public String source() {
        return tag("Source");
    }

    public String composer() {
        return tag("Composer");
    }

    public int moveCount(String line) {
        return lastMoveNumber(line);
    }

    /** The move with the given number (from 1) along the line. */
    public Move moveAt(String line, int number) {
        return getMove(line, number);
    }

    public String getWhite() {
        return tag("White");
    }

    public String getBlack() {
        return tag("Black");
    }

    public String getRound() {
        return tag("Round");
    }

    /** The player whose games are being looked at: the white player. */
    public String player() {
        return getWhite();
    }

    public String opponent() {
        return getBlack();
    }

    public String gameId() {
        return tag("GameId");
    }
}
