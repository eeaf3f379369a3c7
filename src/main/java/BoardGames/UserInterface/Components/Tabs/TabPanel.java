package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlNode;
import ApplicationFramework.UserInterface.Toolkit.Controls.WindowRoot;
import ApplicationFramework.UserInterface.Toolkit.Desktop.PreferencesDialog;
import BoardGames.UserInterface.Components.BoardPanel;

/**
 * The side panel of the main window's tabs: a board panel whose control the shell places beside
 * the board, attached to the window once it is shown and disposed with it.
 */
public interface TabPanel extends BoardPanel<Object> {

    /** The panel's control, placed in the window's side slot. */
    ControlNode control();

    /** Attaches the panel to the shown window and to the preferences dialog it opens. */
    void attachTo(WindowRoot root, PreferencesDialog preferences);

    /** Releases what the panel holds when the window closes. */
    void dispose();
}
