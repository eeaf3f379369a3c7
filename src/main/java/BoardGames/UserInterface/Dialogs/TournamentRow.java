package BoardGames.UserInterface.Dialogs;

import java.util.List;

/**
 * One row of a tournament table: its cell texts, left to right.
 *
 * @param cells the cell texts
 */
record TournamentRow(List<String> cells) {

    TournamentRow {
        cells = List.copyOf(cells);
    }
}
