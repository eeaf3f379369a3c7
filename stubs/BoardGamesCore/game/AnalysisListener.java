// Stand-in for the game core's AnalysisListener (game): told when analysis starts or stops
package BoardGamesCore.game;


public interface AnalysisListener {
    default void onAnalysisChanged() {
    }

    /** The engine's lines for the position shown came in (its analysis of that position). */
    default void onEngineLines(BoardGamesCore.Engine.analysis.EngineLine lines) {
    }
}
