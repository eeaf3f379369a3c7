// Stand-in for the game core's GameListener (model): told when the game or its players change
package BoardGamesCore.model;


public interface GameListener {
    default void onGameChanged() {
    }

    default void onPlayersChanged() {
    }
}
