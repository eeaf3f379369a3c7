// Stand-in for the toolkit's StatefulView: a view that rebuilds itself from its state when asked
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface StatefulView {
    /** Re-reads the state and updates the view. */
    void refresh();

    /** Puts the view back to {@code state} (one that currentState() gave). */
    default void applyState(Object state) {
        refresh();
    }

    /** The view's current state, built from what it shows. */
    default Object currentState() {
        return null;
    }
}
