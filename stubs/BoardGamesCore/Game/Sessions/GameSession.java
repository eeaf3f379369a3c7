// Stand-in for the game core's GameSession (Game.Sessions): the session as the game selector follows it
package BoardGamesCore.Game.Sessions;

import BoardGamesCore.Engine.EngineListener;
import BoardGamesCore.Game.GameListener;
import BoardGamesCore.GameTypes.GameType;

public class GameSession extends BoardGamesCore.Model.Game.GameSession {
    public GameSession(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    public void addGameListener(GameListener listener) {
        current.addListener(listener);
    }

    public void removeGameListener(GameListener listener) {
        current.removeListener(listener);
    }

    public void addEngineListener(EngineListener listener) {
        current.addListener(listener);
    }

    public void removeEngineListener(EngineListener listener) {
        current.removeListener(listener);
    }
}
