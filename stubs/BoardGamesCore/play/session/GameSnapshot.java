// Stand-in for the game core's GameSnapshot (BoardGamesCore.play.session): the session's library and game as they stood at one moment
package BoardGamesCore.play.session;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.records.RecordSummary;

/** A copy of the open library, the game that was shown (null for none) and the ply it was shown at. */
public class GameSnapshot {
    private final GameRecord library;
    private final RecordSummary game;
    private final int ply;

    public GameSnapshot(GameRecord library, RecordSummary game, int ply) {
        this.library = java.util.Objects.requireNonNull(library, "library");
        this.game = game;
        this.ply = ply;
    }

    public GameRecord library() {
        return library;
    }

    public RecordSummary game() {
        return game;
    }

    public int ply() {
        return ply;
    }
}
