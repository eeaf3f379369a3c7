// Stand-in for the game core's GameSession (Model.Game): the session as the opening theory tab reads it
package BoardGamesCore.Model.Game;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Model.Commentary;

import java.util.List;

public class GameSession extends BoardGamesCore.Game.Session.GameSession {
    private final Commentary commentary = new Commentary();

    public GameSession(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    public GameEntry getRecord() {
        return current;
    }

    public String getLineName() {
        return line;
    }

    public Position<?, ?, ?> getRootPosition() {
        return current.initialPosition();
    }

    /** Counts changes, so that work started on one version can tell it is out of date. */
    public long getVersion() {
        return revision;
    }

    public Commentary getCommentary() {
        return commentary;
    }

    /** The moves of the line shown up to the given ply. */
    public List<Move> getMoves(int plies) {
        return movesUpTo(plies);
    }

    /** Whether the position occurs on the named line (up to the ply shown when upToShown). */
    public boolean isOnLine(Position<?, ?, ?> position, boolean upToShown, String lineName) {
        int last = upToShown && lineName.equals(line) ? ply : current.lastMoveNumber(lineName);
        String key = position.getKey(false);
        for (int plies = 0; plies <= last; plies++) {
            if (current.positionAt(lineName, plies).getKey(false).equals(key)) {
                return true;
            }
        }
        return false;
    }
}
