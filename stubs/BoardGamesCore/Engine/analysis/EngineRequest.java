// Stand-in for the game core's EngineRequest: a review of the plies of a game, deep or quick
package BoardGamesCore.Engine.analysis;

import BoardGamesCore.Engine.options.SearchOptions;

public class EngineRequest extends SearchOptions {
    public EngineRequest(boolean[] plies, boolean deep) {
        super(plies, deep);
    }
}
