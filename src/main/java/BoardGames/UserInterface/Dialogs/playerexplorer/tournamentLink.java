package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.BatchedTableSource;

/** The scores table of a {@link PlayerSource}: per row the games played and the points won, two a win. */
public interface tournamentLink extends BatchedTableSource {

    /** The games counted in the row. */
    int gameCount(long row);

    /** The points of the row: two for a win and one for a draw. */
    long points(long row);
}
