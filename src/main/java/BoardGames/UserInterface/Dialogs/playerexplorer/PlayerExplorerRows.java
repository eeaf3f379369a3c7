package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.BatchedTableSource;

/**
 * The summary table of a {@link PlayerSource}: each row tells which side the player had (0 none, 1
 * white, 2 black), and the alternate layout has one more column in front of the players.
 */
public interface PlayerExplorerRows extends BatchedTableSource {

    /** 0 when the row has no player side, 1 for white, 2 for black. */
    int rowState(long row);

    /** Whether the layout has the extra leading column that shifts the player columns by one. */
    boolean isAlternateLayout();
}
