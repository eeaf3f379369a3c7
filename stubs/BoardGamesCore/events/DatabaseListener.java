// Stand-in for the game core's DatabaseListener: told when the endgame database is ready for use
package BoardGamesCore.events;

public interface DatabaseListener {
    void onDatabaseReady();
}
