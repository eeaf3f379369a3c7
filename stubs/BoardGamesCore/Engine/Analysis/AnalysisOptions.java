// Stand-in for the game core's AnalysisOptions: the plies of a game to analyse, and whether the whole game is
package BoardGamesCore.Engine.Analysis;

import BoardGamesCore.Engine.options.SearchOptions;

public class AnalysisOptions extends SearchOptions {
    public AnalysisOptions(boolean[] selectedPlies, boolean wholeGame) {
        super(selectedPlies, wholeGame);
    }
}
