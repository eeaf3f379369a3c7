// Stand-in for the game core's GameListener (Game): told when the game is over or starts again
package BoardGamesCore.Game;


public interface GameListener {
    default void onGameOver() {
    }

    default void onGameReset() {
    }

    default void onMessage(String text) {
    }
}
