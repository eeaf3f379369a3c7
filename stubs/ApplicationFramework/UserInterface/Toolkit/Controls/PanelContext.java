// Stand-in for the toolkit's panel context (a window context seen by a presenter)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** The context a panel is shown in. */
public interface PanelContext {
    /**
     * Opens {@code panel} (a panel of the program's, as the caller keeps it) in this context: it
     * counts among the context's open panels, and the window is refreshed; a panel that rebuilds
     * itself from its state does so at each opening.
     */
    void open(Object panel);
}
