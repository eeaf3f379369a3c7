// Stand-in for the game core's AnalysisEngine (BoardGamesCore.Engine)
package BoardGamesCore.Engine;

public class AnalysisEngine {
}
