// Stand-in for the game core's AnalysisListener (game): told when analysis starts or stops
package BoardGamesCore.game;


public interface AnalysisListener {
    default void onAnalysisChanged() {
    }
}
