// Stand-in for the game core's OnlinePlayListener: told when online play starts, ends or changes game
package BoardGamesCore.Session;

public interface OnlinePlayListener {
    /** The game now played online, its kind and the play mode. */
    void onlinePlayChanged(String game, int species, int mode);
}
