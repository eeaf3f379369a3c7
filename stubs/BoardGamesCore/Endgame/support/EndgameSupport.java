// Stand-in for the game core's EndgameSupport under its support-package name
package BoardGamesCore.Endgame.support;

import BoardGamesCore.Engine.EngineService;
import BoardGamesCore.GameTypes.GameType;

/** The endgame drills' support; the same as BoardGamesCore.Endgame.drill.EndgameSupport. */
@SuppressWarnings("rawtypes")
public class EndgameSupport extends BoardGamesCore.Endgame.drill.EndgameSupport {
    public EndgameSupport(GameType gameType, EngineService engine) {
        super(gameType, engine);
    }
}
