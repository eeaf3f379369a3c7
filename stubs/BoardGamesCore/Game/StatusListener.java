// Stand-in for the game core's StatusListener (Game): told when the game's status line changes
package BoardGamesCore.Game;


public interface StatusListener {
    default void onStateChanged(String toolTip, int column, int line) {
    }
}
