// Stand-in for the game core's GameStateListener (Game): told when a game starts, ends or changes
package BoardGamesCore.Game;


public interface GameStateListener {
    default void onGameStarted() {
    }

    default void onGameEnded() {
    }

    default void onGameChanged() {
    }
}
