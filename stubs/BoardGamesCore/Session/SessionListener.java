// Stand-in for the game core's Session.SessionListener: told when the game session changes
package BoardGamesCore.Session;

public interface SessionListener {
    /** The session opened another game or collection. */
    default void sessionChanged() {
    }

    /** The session's play mode changed. */
    default void onModeChanged() {
    }
}
