// Stand-in for the game core's GameObservers: who hears of games starting, ending and being set up
package BoardGamesCore.Game.Session;

import BoardGamesCore.Engine.EngineListener;
import BoardGamesCore.Game.GameSetupListener;
import BoardGamesCore.Game.GameStateListener;

public class GameObservers extends BoardGamesCore.game.session.GameEvents {
    public void addListener(GameStateListener listener) {
        register(listener);
    }

    public void removeListener(GameStateListener listener) {
        unregister(listener);
    }

    public void addListener(GameSetupListener listener) {
        register(listener);
    }

    public void removeListener(GameSetupListener listener) {
        unregister(listener);
    }

    public void addListener(EngineListener listener) {
        register(listener);
    }

    public void removeListener(EngineListener listener) {
        unregister(listener);
    }
}
