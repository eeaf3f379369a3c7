package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.Endgame.Tablebases.TablebaseCollection;

import java.nio.file.Path;
import java.util.List;
import java.util.Objects;

/**
 * What the endgame download dialog answers: the tablebase collections to download and the folder
 * they go to.
 *
 * @param tablebases the collections checked, in the dialog's order
 * @param folder     the normalized destination folder
 */
record EndgameSelection(List<TablebaseCollection> tablebases, Path folder) {

    EndgameSelection {
        tablebases = List.copyOf(tablebases);
        Objects.requireNonNull(folder, "folder");
    }

    /** The total nominal size of the chosen collections, in bytes. */
    long requiredSpace() {
        long total = 0;
        for (final TablebaseCollection tablebase : tablebases) total += tablebase.getSize();
        return total;
    }
}
