// Stand-in for the game core's ArchiveListener (model): told when an archive is loaded, and when the archive model changes or is updated
package BoardGamesCore.model;


public interface ArchiveListener {
    default void onArchiveLoaded() {
    }

    /** The archive model changed (another archive, or its state). */
    default void refreshOnModelChange() {
    }

    /** The archive was updated (its games changed). */
    default void refreshOnUpdate() {
    }
}
