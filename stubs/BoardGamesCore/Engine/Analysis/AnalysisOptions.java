// Stand-in for the game core's AnalysisOptions (BoardGamesCore.Engine.Analysis)
package BoardGamesCore.Engine.Analysis;

public class AnalysisOptions {
}
