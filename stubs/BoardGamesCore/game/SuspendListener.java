// Stand-in for the game core's SuspendListener (game): told when commands are suspended and resumed
package BoardGamesCore.game;


public interface SuspendListener {
    default void suspend() {
    }

    default void resume() {
    }
}
