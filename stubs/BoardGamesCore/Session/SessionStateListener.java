// Stand-in for the game core's SessionStateListener: told when the session's game becomes changed or saved
package BoardGamesCore.Session;

public interface SessionStateListener {
    /** The modified flag: true once the game has unsaved changes. */
    void onFlagChanged(boolean modified);
}
