// Stand-in for the game core's CaptureResult (BoardGamesCore.session.state): what the session captured of itself, a snapshot of its library and game
package BoardGamesCore.session.state;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.records.RecordSummary;

public class CaptureResult extends BoardGamesCore.play.session.GameSnapshot {
    public CaptureResult(GameRecord library, RecordSummary game, int ply) {
        super(library, game, ply);
    }
}
