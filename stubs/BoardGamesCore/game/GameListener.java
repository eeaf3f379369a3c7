// Stand-in for the game core's GameListener (game): told when the session is ready, or its game or collection changes
package BoardGamesCore.game;


public interface GameListener {
    default void onReady() {
    }

    default void onGameChanged() {
    }

    default void onCollectionChanged() {
    }
}
