// Stand-in for the game core's GameStateListener (game): told when the game state changes
package BoardGamesCore.game;


public interface GameStateListener {
    default void onGameChanged() {
    }
}
