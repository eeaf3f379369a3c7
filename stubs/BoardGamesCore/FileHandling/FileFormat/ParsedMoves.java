// Stand-in for the game core's ParsedMoves: moves parsed from pasted text
package BoardGamesCore.FileHandling.FileFormat;

import BoardGamesCore.GameRecord.records.GameEntry;

public class ParsedMoves extends MoveListResult {
    public ParsedMoves(GameEntry playedSummary, String unplayedWord) {
        super(playedSummary, unplayedWord);
    }
}
