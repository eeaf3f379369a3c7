// Stand-in for the game core's GameSetupListener (Game): told when the session is set up again
package BoardGamesCore.Game;


public interface GameSetupListener {
    default void onSessionReset() {
    }
}
