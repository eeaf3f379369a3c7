package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellPaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellPainter;

/**
 * Paints the rows of the inbox's entry list: each conversation or feedback row as the list paints
 * its rows, its text in the list's font and colour.
 */
final class EntryRenderer implements CellPainter {

    @Override
    public void paintCell(final CellPaintContext cell) {
        cell.paintDefault();
    }
}
