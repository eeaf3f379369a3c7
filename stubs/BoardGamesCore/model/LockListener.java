// Stand-in for the game core's LockListener (model): told when the content is unlocked and changes
package BoardGamesCore.model;


public interface LockListener {
    default void onContentChanged() {
    }

    default void onAnalysisChanged() {
    }

    /** Whether the content may be edited changed. */
    default void onEditabilityChanged() {
    }
}
