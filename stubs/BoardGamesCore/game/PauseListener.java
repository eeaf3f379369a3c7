// Stand-in for the game core's PauseListener (game): told when play pauses and resumes
package BoardGamesCore.game;


public interface PauseListener {
    default void onPause() {
    }

    default void onResume() {
    }
}
