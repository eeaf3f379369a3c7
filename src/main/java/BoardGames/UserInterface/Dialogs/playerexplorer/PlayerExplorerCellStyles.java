package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.BatchedTableSource;

/** The flags table of a {@link PlayerSource}. */
public interface PlayerExplorerCellStyles extends BatchedTableSource {
}
