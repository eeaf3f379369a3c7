package BoardGames.UserInterface.Dialogs.editor;

import java.util.List;

/** One loaded row of the organizer table: its id, the text of each page column, and whether it is marked (selected). */
record GameRow(long id, List<String> cells, boolean marked) {

    GameRow {
        cells = List.copyOf(cells);
    }

    List<String> getCells() {
        return cells;
    }

    /** The text of each page column. */
    List<String> values() {
        return cells;
    }

    boolean isMarked() {
        return marked;
    }

    /** Whether the row is among the selected rows. */
    boolean isSelected() {
        return marked;
    }
}
