// Stand-in for the game core's GameEvents (game.events): registers the play page's listeners
package BoardGamesCore.game.events;

import BoardGamesCore.Engine.EngineListener;
import BoardGamesCore.game.AnalysisListener;
import BoardGamesCore.game.GameStateListener;
import BoardGamesCore.game.MoveListener;
import BoardGamesCore.game.NotationListener;
import BoardGamesCore.game.VariationListener;

public class GameEvents extends BoardGamesCore.game.session.GameEvents {
    public void addListener(EngineListener listener) {
        register(listener);
    }

    public void removeListener(EngineListener listener) {
        unregister(listener);
    }

    public void addListener(MoveListener listener) {
        register(listener);
    }

    public void removeListener(MoveListener listener) {
        unregister(listener);
    }

    public void addListener(GameStateListener listener) {
        register(listener);
    }

    public void removeListener(GameStateListener listener) {
        unregister(listener);
    }

    public void addListener(AnalysisListener listener) {
        register(listener);
    }

    public void removeListener(AnalysisListener listener) {
        unregister(listener);
    }

    public void addListener(VariationListener listener) {
        register(listener);
    }

    public void removeListener(VariationListener listener) {
        unregister(listener);
    }

    public void addListener(NotationListener listener) {
        register(listener);
    }

    public void removeListener(NotationListener listener) {
        unregister(listener);
    }
}
