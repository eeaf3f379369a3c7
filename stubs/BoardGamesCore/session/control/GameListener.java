// Stand-in for the game core's session-control GameListener: told when a session task has started a game
package BoardGamesCore.session.control;

public interface GameListener {
    /** The task ran; the session shows the game it started. */
    void onGameStarted();
}
