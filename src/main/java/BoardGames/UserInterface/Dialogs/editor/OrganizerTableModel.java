package BoardGames.UserInterface.Dialogs.editor;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellPaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellPainter;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellRenderMode;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowMarker;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.TableModel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.TooltipProvider;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/// Feeds the organizer table from one [EditPage]. Only the visible page columns are shown, in page
/// order; a column's id is its page column index plus one, times ten. In a variant table the page
/// {@code Id} column is painted by {@link TreeIdCell}; the other columns show their stored text.
final class OrganizerTableModel implements TableModel, CellPainter, TooltipProvider, RowMarker {
  private final EditPage view;
  /// The visible page columns, in page order.
  private final List<Integer> visibleIndices;
  /// Page column index to shown column slot, {@code -1} for the hidden.
  private final int[] columnSlots;
  /// Row id to its position in the page's row id list.
  private final Map<Long, Integer> rowIndexById;
  /// The slot of the tree {@code Id} column, or {@code -1} when there is none.
  private final int idColumn;
  /// The tree cells, one per loaded row, built once.
  private final TreeIdCell[] cells;
  /// The predicate's match flags, row-major ({@code row * columnCount + column}).
  private final boolean[] highlighted;
  /**
   * Returned by baseRowId.
   */
  private final long baseId;

  OrganizerTableModel(EditPage view, long baseId, CellPredicate predicate) {
    this.view = Objects.requireNonNull(view, "view");
    this.baseId = baseId;
    List<Long> rowIds = view.getRowIds();
    HashMap<Long, Integer> map = new HashMap<>();
    for (int i = 0; i < rowIds.size(); i++) {
      // With duplicate row ids, the later position wins.
      map.put(rowIds.get(i), i);
    }
    rowIndexById = Map.copyOf(map);
    ArrayList<Integer> visible = new ArrayList<>();
    List<GameColumn> columns = view.getColumns();
    for (int j = 0; j < columns.size(); j++) {
      if (columns.get(j).isVisible()) {
        visible.add(j);
      }
    }
    // Without any visible column the first one is shown.
    if (visible.isEmpty() && !columns.isEmpty()) {
      visible.add(0);
    }
    visibleIndices = List.copyOf(visible);
    columnSlots = new int[columns.size()];
    Arrays.fill(columnSlots, -1);
    int treeColumn = -1;
    for (int slot = 0; slot < visibleIndices.size(); slot++) {
      int j = visibleIndices.get(slot);
      columnSlots[j] = slot;
      var column = columns.get(j);
      // The tree column exists only in mode 2, for a shown column named exactly "Id". If several
      // match, the last slot wins.
      if (view.getMode() == 2 && column.getName().equals("Id")) {
        treeColumn = slot;
      }
    }
    this.idColumn = treeColumn;
    // idColumn must be set before the cells are built, and the cells before the highlights,
    // because textAt reads the cells.
    this.cells = createCells();
    this.highlighted = computeHighlights(predicate);
  }

  /// One [TreeIdCell] per loaded row, read from the {@code Id} column's text; all null when there
  /// is no tree column.
  private TreeIdCell[] createCells() {
    List<GameRow> rows = view.getRows();
    int size = rows.size();
    TreeIdCell[] result = new TreeIdCell[size];
    if (idColumn < 0) {
      return result;
    }
    int j = visibleIndices.get(idColumn);
    for (int row = 0; row < size; row++) {
      String text = rows.get(row).getCells().get(j);
      // The Id text must not be null.
      result[row] = new TreeIdCell(text);
    }
    return result;
  }

  private boolean[] computeHighlights(CellPredicate predicate) {
    int rowCount = view.getRows().size();
    int columnCount = Math.toIntExact(columnCount());
    // Row-major: with 3 columns, row 2, column 1 is flag 7.
    boolean[] flags = new boolean[rowCount * columnCount];
    if (predicate == null) {
      return flags;
    }
    for (int column = 0; column < columnCount; column++) {
      int j = visibleIndices.get(column);
      int width = view.getColumns().get(j).getWidth();
      for (int row = 0; row < rowCount; row++) {
        String text = textAt(row, column);
        // Blank cells are never flagged.
        if (!text.isBlank()) {
          var treeCell = cells[row];
          flags[row * columnCount + column] =
              column == idColumn
                  ? predicate.matchesCell(text, column, width, treeCell)
                  : predicate.matches(text, column, width);
        }
      }
    }
    return flags;
  }

  /// The loaded row of a row id, or null when it is not loaded.
  GameRow rowAt(long rowId) {
    long row = rowOrdinalOf(rowId);
    if (row < 0) {
      return null;
    }
    int index = rowIndexOf(row);
    return index < 0 ? null : view.getRows().get(index);
  }

  /// Whether the row with the given id is loaded and marked.
  boolean isMarkedRow(long rowId) {
    GameRow row = rowAt(rowId);
    return row != null && row.isMarked();
  }

  /**
   * Looks up the row by its offset from the page's base id.
   */
  public boolean isRowMarked(long rowId) {
    int index = rowIndexOf(rowId);
    return index >= 0 && view.getRows().get(index).isMarked();
  }

  // Introduced methods

  /// The page column index of a column id, or {@code -1} for an unknown or hidden column.
  int columnIndexOf(long columnId) {
    long j = columnOrdinalOf(columnId);
    if (j < 0) {
      return -1;
    }
    int column = Math.toIntExact(j);
    return visibleIndices.get(column);
  }

  /// The id of the first shown column, or {@code 0} for a table without columns.
  long firstColumnId() {
    // Example: if page columns 2 and 5 are shown, the first id is 30.
    return visibleIndices.isEmpty() ? 0L : columnIdAt(0);
  }

  // Implemented interfaces

  @Override
  public long baseRowId() {
    return baseId;
  }

  @Override
  public long rowCount() {
    return view.getRowIds().size();
  }

  @Override
  public long rowIdAt(long ordinalRow) {
    List<Long> rowIds = view.getRowIds();
    return rowIds.get(checkIndex(ordinalRow, rowIds.size(), "row"));
  }

  @Override
  public long rowOrdinalOf(long rowId) {
    Integer index = rowIndexById.get(rowId);
    return index == null ? -1 : index;
  }

  @Override
  public long columnCount() {
    return visibleIndices.size();
  }

  @Override
  public long columnIdAt(long ordinalColumn) {
    int column = checkIndex(ordinalColumn, columnCount(), "column");
    // Page column 0 has id 10 and page column 4 has id 50, so 0 is never a valid column id.
    return (visibleIndices.get(column) + 1L) * 10L;
  }

  @Override
  public long columnOrdinalOf(long columnId) {
    // Example: 35 gives -1, while 30 gives the slot of page column 2, or -1 if it is hidden.
    if (columnId <= 0 || columnId % 10L != 0) {
      return -1;
    }
    long slot = columnId / 10L - 1;
    if (slot >= columnSlots.length) {
      return -1;
    }
    return columnSlots[Math.toIntExact(slot)];
  }

  @Override
  public int columnWidth(long ordinalColumn) {
    int column = checkIndex(ordinalColumn, columnCount(), "column");
    int j = visibleIndices.get(column);
    return view.getColumns().get(j).getWidth();
  }

  @Override
  public CellRenderMode cellRenderMode(long ordinalColumn) {
    checkIndex(ordinalColumn, columnCount(), "column");
    // idColumn is -1 without a tree column, so it never equals a valid ordinal.
    return ordinalColumn == idColumn ? CellRenderMode.CUSTOM : CellRenderMode.TEXT;
  }

  @Override
  public void columnHeader(long ordinalColumn, TextBuffer destination) {
    int column = checkIndex(ordinalColumn, columnCount(), "column");
    TextBuffer checked = Objects.requireNonNull(destination, "destination");
    checked.clear();
    int j = visibleIndices.get(column);
    checked.append(view.getColumns().get(j).getHeader());
  }

  /// A blank cell shows an em dash; a row that is not loaded stays empty.
  @Override
  public void cellText(long rowId, long ordinalColumn, TextBuffer destination) {
    // rowId must lie in [0, rowCount), or an IndexOutOfBoundsException is thrown.
    checkIndex(rowId, rowCount(), "row");
    int column = checkIndex(ordinalColumn, columnCount(), "column");
    TextBuffer checked = Objects.requireNonNull(destination, "destination");
    checked.clear();
    int row = rowIndexOf(rowId);
    if (row < 0) {
      return;
    }
    String text = textAt(row, column);
    checked.append(text.isBlank() ? "—" : text);
  }

  /// Only loaded cells of the tree {@code Id} column are painted by the model.
  public boolean isCustomPainted(long rowId, long ordinalColumn) {
    return idColumn >= 0 && ordinalColumn == idColumn && rowIndexOf(rowId) >= 0;
  }

  /// Paints a tree {@code Id} cell through its [TreeIdCell].
  public void paintCell(CellPaintContext context) {
    CellPaintContext checked = Objects.requireNonNull(context, "context");
    long rowId = checked.row();
    if (!isCustomPainted(rowId, checked.column())) {
      // Only cells that isCustomPainted accepts may reach this method.
      throw new IllegalStateException("the organizer only paints loaded variant IDs");
    }
    int row = rowIndexOf(rowId);
    cells[row].paint(checked);
  }

  /// A row title: the bare ID in a variant table, otherwise the first non-blank cell of the
  /// {@code Event}, {@code Id}, {@code White} and {@code Black} columns, falling back to the row id.
  String rowTitle(long rowId) {
    GameRow row = rowAt(rowId);
    if (row == null) {
      return Long.toString(rowId);
    }
    if (idColumn >= 0) {
      int index = rowIndexOf(rowOrdinalOf(rowId));
      return cells[index].getId();
    }
    List<String> rowCells = row.getCells();
    List<GameColumn> columns = view.getColumns();
    // The names are tried in this order across all page columns, hidden ones included, so Event
    // wins over Id.
    for (String name : List.of("Event", "Id", "White", "Black")) {
      for (int j = 0; j < columns.size(); j++) {
        GameColumn column = columns.get(j);
        // Row cells are indexed by page column, not by shown slot.
        String text = rowCells.get(j);
        if (column.getName().equals(name) && !text.isBlank()) {
          return text;
        }
      }
    }
    return Long.toString(rowId);
  }

  public boolean hasTooltip(long rowId, long ordinalColumn) {
    long columnCount = columnCount();
    int row = rowIndexOf(rowId);
    if (row < 0 || ordinalColumn < 0 || ordinalColumn >= columnCount) {
      return false;
    }
    // Uses the same row-major layout as computeHighlights, computed in long.
    long index = row * columnCount + ordinalColumn;
    if (index < 0 || index >= highlighted.length) {
      return false;
    }
    return highlighted[Math.toIntExact(index)];
  }

  /// The full cell text as tooltip, only on cells the predicate flagged.
  public void tooltipText(long rowId, long ordinalColumn, TextBuffer destination) {
    TextBuffer checked = Objects.requireNonNull(destination, "destination");
    if (!hasTooltip(rowId, ordinalColumn)) {
      // Callers must check hasTooltip first.
      throw new IllegalStateException("a Game Organizer cell carries no tooltip");
    }
    String text = textAt(rowIndexOf(rowId), Math.toIntExact(ordinalColumn));
    checked.clear();
    checked.append(text);
  }

  private int rowIndexOf(long rowId) {
    // Example: with base id 100, row id 103 maps to index 3 if at least 4 rows are loaded.
    long offset = rowId - view.getBaseId();
    List<GameRow> rows = view.getRows();
    if (rowId < 0 || offset < 0 || offset >= rows.size()) {
      return -1;
    }
    return Math.toIntExact(offset);
  }

  /// The text at a row and column slot: the bare ID for the tree column, the stored page text
  /// otherwise.
  private String textAt(int row, int column) {
    // The tree column yields the bare ID, so flags and tooltips never see the prefix.
    if (column == idColumn) {
      return cells[row].getId();
    }
    int j = visibleIndices.get(column);
    return view.getRows().get(row).getCells().get(j);
  }

  private static int checkIndex(long index, long size, String kind) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException("Game Organizer " + kind + " index " + index);
    }
    return Math.toIntExact(index);
  }
}
