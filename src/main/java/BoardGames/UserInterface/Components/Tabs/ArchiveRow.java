package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.CellContent;
import ApplicationFramework.UserInterface.Toolkit.Controls.RowButton;
import ApplicationFramework.UserInterface.Toolkit.Controls.UiContext;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;

/**
 * A historical archive row whose cell shows the identity stored under the row's archive name.
 */
final class ArchiveRow {

  private final RowButton row;
  private final String archiveName;
  // the identity the row's cell was last rendered from
  private IdentityRecord currentCell;

  ArchiveRow (RowButton row,
                     String archiveName,
                     IdentityRecord currentCell) {

    this.row = Objects.requireNonNull(row, "row");
    this.archiveName = Objects.requireNonNull(archiveName, "archiveName");
    // May be null. The first identity found then always renders the cell.
    this.currentCell = currentCell;

  }

  final RowButton getRow () {

    return row;

  }

  /**
   * Re-renders the row's cell when the identity found for its archive name has changed. Nothing
   * happens when no identity is found.
   *
   * @param target       the table the row belongs to.
   * @param identities   the identities to look the archive name up in.
   * @param localization the localization the cell is rendered with.
   */
  final void update (UiContext target,
                     IdentityCache identities,
                     BoardGameLocalization localization) {
    IdentityRecord record = identities.getRecord(archiveName);
    // A missing identity keeps the current cell. The same record object (by reference) needs no
    // re-render.
    if (record == null
            || record == currentCell) {

      return;

    }
    CellContent cell = record.createCell(localization);
    row.setCell(target, cell);
    // The record is stored only after the cell has been set on the row.
    currentCell = record;

  }

}
