// Stand-in for the game core's SessionListener: told when the game session's state changes
package BoardGamesCore.session;

/** A listener overrides what it cares for; the session calls each of these when that part changes. */
public interface SessionListener {
    /** The inbox (messages, invites) changed. */
    default void onInboxStateChanged() {
    }

    /** What the training hub can offer changed. */
    default void onTrainingHubStateChanged() {
    }
}
