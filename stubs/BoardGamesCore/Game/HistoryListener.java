// Stand-in for the game core's HistoryListener (Game): told when the history is stepped through
package BoardGamesCore.Game;


public interface HistoryListener {
    default void stepHistory(boolean forwards) {
    }
}
