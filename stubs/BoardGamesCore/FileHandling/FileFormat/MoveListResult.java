// Stand-in for the game core's MoveListResult: the moves read from a text, as a game, and the first word not read
package BoardGamesCore.FileHandling.FileFormat;

import BoardGamesCore.GameRecord.records.GameEntry;

public class MoveListResult {
    private final GameEntry playedSummary;
    private final String unplayedWord;

    public MoveListResult(GameEntry playedSummary, String unplayedWord) {
        this.playedSummary = playedSummary;
        this.unplayedWord = unplayedWord;
    }

    /** A game whose main line holds the moves read, or null when none was. */
    public GameEntry getPlayedSummary() {
        return playedSummary;
    }

    /** The first word that is not a legal move, or null when all were read. */
    public String getUnplayedWord() {
        return unplayedWord;
    }
}
