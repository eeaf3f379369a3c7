// Stand-in for the toolkit's StatefulView: a view that rebuilds itself from its state when asked
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface StatefulView {
    /** Re-reads the state and updates the view. */
    void refresh();
}
