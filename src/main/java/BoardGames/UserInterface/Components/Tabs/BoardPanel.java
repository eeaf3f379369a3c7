package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;

/// A board panel hosted by a tab.
interface BoardPanel
{
    /// The control showing the panel.
    Control getControl();

    /// Opens the panel.
    void open();

    /// Closes the panel.
    void close();
}
