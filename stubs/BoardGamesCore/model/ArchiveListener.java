// Stand-in for the game core's ArchiveListener (model): told when an archive is loaded
package BoardGamesCore.model;


public interface ArchiveListener {
    default void onArchiveLoaded() {
    }
}
