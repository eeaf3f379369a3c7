// Stand-in for the game core's GameSession (Games.Sessions): the session as open games are installed in it
package BoardGamesCore.Games.Sessions;

import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameTypes.GameType;

import java.util.List;

public class GameSession extends BoardGamesCore.Game.Sessions.GameSession {
    public GameSession(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    /** Adds the games to the open record; the first becomes the game shown when none was played yet. */
    public void install(List<? extends RecordSummary> games) {
        for (RecordSummary game : games) {
            record.add(game);
        }
        if (!games.isEmpty() && current.lastMoveNumber(RecordSummary.MAIN) == 0) {
            setRecord(games.getFirst());
        }
        changed();
    }
}
