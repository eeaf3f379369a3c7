// Stand-in for the game core's session GameListener: told when the session's game changes
package BoardGamesCore.session;

public interface GameListener {
    /** Another game was opened: its id, its number in the collection and the move reached. */
    void onGameChanged(String id, int gameNumber, int depth);

    /** The game went back to its start. */
    void onGameReset();
}
