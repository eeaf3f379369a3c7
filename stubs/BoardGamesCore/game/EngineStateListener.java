// Stand-in for the game core's EngineStateListener (game): told when the engine starts and stops
package BoardGamesCore.game;


public interface EngineStateListener {
    default void onBegin() {
    }

    default void onEnd() {
    }

    default void onActivate() {
    }

    default void onDeactivate() {
    }
}
