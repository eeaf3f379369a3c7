// Stand-in for the game core's NotationListener (game): told when the move notation changes
package BoardGamesCore.game;


public interface NotationListener {
    default void onContentChanged() {
    }
}
