package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.BatchedTableSource;

/** The players table of a {@link PlayerSource}: rows with stable keys. */
public interface RowKeyProvider extends BatchedTableSource {
}
