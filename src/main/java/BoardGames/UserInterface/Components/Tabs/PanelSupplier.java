package BoardGames.UserInterface.Components.Tabs;

/// Supplies board panels.
interface PanelSupplier
{
    /// @return a board panel
    BoardPanel getPanel();
}
