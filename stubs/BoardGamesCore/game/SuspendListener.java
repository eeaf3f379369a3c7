// Stand-in for the game core's SuspendListener (game): told when commands are suspended and resumed
package BoardGamesCore.game;

import BoardGames.UserInterface.BoardGameApplication;

public interface SuspendListener {
    default void suspend() {
    }

    default void resume() {
    }

    /** Whether the listener's command may run now (false while suspended). */
    boolean isEnabled();

    /** The tooltip the listener's command shows: why it is disabled, or empty. */
    String getTooltip(BoardGameApplication application);
}
