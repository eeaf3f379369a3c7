package BoardGames.UserInterface.Dialogs.editor;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellPaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellPainter;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellRenderMode;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowMarker;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.TableModel;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

import java.util.Objects;

/**
 * What the organizer table shows of one page, at one revision: the page's rows by their ids and
 * its shown columns by their ids ((page column index + 1) * 10), read through an
 * {@link OrganizerTableModel}. The cells the renderer flags carry their text as a tooltip.
 */
final class TableSnapshot implements TableModel, CellPainter, RowMarker {
  private final EditPage page;
  private final long revision;
  private final OrganizerTableModel model;

  TableSnapshot(EditPage page, long revision, CellPredicate renderer) {
    this.page = Objects.requireNonNull(page, "page");
    this.revision = revision;
    model = new OrganizerTableModel(page, page.getBaseId(), renderer);
  }

  /** The revision of the organizer this snapshot was made at. */
  public long revision() {
    return revision;
  }

  /** The page column index of a column id; -1 for an unknown or hidden column. */
  int columnIndex(long columnId) {
    return model.columnIndexOf(columnId);
  }

  /** The shown position of a column id; -1 for an unknown or hidden column. */
  long columnPosition(long columnId) {
    return model.columnOrdinalOf(columnId);
  }

  /** The position of a row id; -1 for an unknown row. */
  long rowPosition(long rowId) {
    return model.rowOrdinalOf(rowId);
  }

  /** The loaded row of a row id; null when it is not loaded. */
  GameRow row(long rowId) {
    return model.rowAt(rowId);
  }

  /** The bare variant id of a row of a variant table. */
  String variantId(long rowId) {
    return model.rowTitle(rowId);
  }

  long firstColumnId() {
    return model.firstColumnId();
  }

  /** Whether the cell's text is flagged (longer than its column), and so shown as a tooltip. */
  boolean hasTooltip(long rowId, long ordinalColumn) {
    long position = model.rowOrdinalOf(rowId);
    return position >= 0 && model.hasTooltip(position, ordinalColumn);
  }

  @Override
  public long baseRowId() {
    return model.baseRowId();
  }

  @Override
  public CellRenderMode cellRenderMode(long ordinalColumn) {
    return model.cellRenderMode(ordinalColumn);
  }

  /** The text of the cell of the row with the id; the model reads its cells by position. */
  @Override
  public void cellText(long rowId, long ordinalColumn, TextBuffer destination) {
    model.cellText(model.rowOrdinalOf(rowId), ordinalColumn, destination);
  }

  @Override
  public long columnCount() {
    return model.columnCount();
  }

  @Override
  public void columnHeader(long ordinalColumn, TextBuffer destination) {
    model.columnHeader(ordinalColumn, destination);
  }

  @Override
  public long columnIdAt(long ordinalColumn) {
    return model.columnIdAt(ordinalColumn);
  }

  @Override
  public long columnOrdinalOf(long columnId) {
    return model.columnOrdinalOf(columnId);
  }

  @Override
  public int columnWidth(long ordinalColumn) {
    return model.columnWidth(ordinalColumn);
  }

  @Override
  public long rowCount() {
    return model.rowCount();
  }

  @Override
  public long rowIdAt(long ordinalRow) {
    return model.rowIdAt(ordinalRow);
  }

  @Override
  public long rowOrdinalOf(long rowId) {
    return model.rowOrdinalOf(rowId);
  }

  /** Whether the row with the id is among the selected rows; the model reads its rows by position. */
  @Override
  public boolean isRowMarked(long rowId) {
    return model.isRowMarked(model.rowOrdinalOf(rowId));
  }

  /** The tree cells of a variant table are painted by the model; the others as the table paints text. */
  @Override
  public void paintCell(CellPaintContext cell) {
    if (model.isCustomPainted(cell.row(), cell.column())) {
      model.paintCell(cell);
    } else {
      cell.paintDefault();
    }
  }
}
