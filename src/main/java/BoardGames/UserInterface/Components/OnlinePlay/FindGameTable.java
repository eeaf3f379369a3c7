/*
 * Serves a fixed snapshot of game rows to a virtual table as three columns. The constructor copies
 * the titles and rows, scales the column widths once and builds an index from game id to row.
 * Callers then ask for keys, column ids and widths by index, and fill a TextBuilder for each
 * header or cell. No state changes after construction.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.TableSource;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuilder;

import BoardGames.UserInterface.Themes.UiScale;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FindGameTable implements TableSource
{
  /**
   * Column ids are spaced by ten and differ from the column indices 0 to 2. columnIndexOf maps an
   * id back, so 20 gives 1 and any other id gives -1.
   */
  static final long COLUMN_FIRST = 10L;
  static final long COLUMN_SECOND = 20L;
  static final long COLUMN_THIRD = 30L;

  private static final long[] columnIds = { COLUMN_FIRST, COLUMN_SECOND, COLUMN_THIRD };
  private static final int[] columnWidths = { 300, 260, 110 };

  private final long tableId;
  private final List<String> titles;
  private final List<ResultRow> games;
  private final Map<Long, Integer> indexByKey;
  private final int[] scaledWidths;

  FindGameTable(final long tableId, final List<String> titles, final List<ResultRow> games)
  {
    this.tableId = tableId;
    // List.copyOf takes a snapshot and rejects null elements, so later changes to the caller's
    // lists do not reach the table.
    this.titles = List.copyOf(titles);
    this.games = List.copyOf(games);
    this.scaledWidths = UiScale.scaleForDisplay(columnWidths);

    final HashMap<Long, Integer> positions = new HashMap<Long, Integer>();
    for (int i = 0; i < this.games.size(); i++)
      positions.put(Long.valueOf(this.games.get(i).getId()), Integer.valueOf(i));
    this.indexByKey = Map.copyOf(positions);
  }

  List<String> getTitles()
  {
    return titles;
  }

  @Override
  public long getTableId()
  {
    return tableId;
  }

  @Override
  public long getRowCount()
  {
    return games.size();
  }

  @Override
  public long getRowKey(final long rowIndex)
  {
    // Math.toIntExact throws ArithmeticException for an index beyond int range, and an index past
    // the row count fails in List.get.
    final int index = Math.toIntExact(rowIndex);
    return games.get(index).getId();
  }

  @Override
  public long indexOfKey(final long rowKey)
  {
    final Integer index = indexByKey.get(Long.valueOf(rowKey));
    // An unknown key gives -1 instead of throwing.
    return index == null ? -1L : index.intValue();
  }

  @Override
  public long getColumnCount()
  {
    return columnIds.length;
  }

  @Override
  public long columnIdAt(final long columnIndex)
  {
    final int index = checkColumn(columnIndex);
    return columnIds[index];
  }

  @Override
  public long columnIndexOf(final long columnId)
  {
    for (int i = 0; i < columnIds.length; i++)
      if (columnIds[i] == columnId)
        return i;
    return -1;
  }

  @Override
  public int columnWidthAt(final long columnIndex)
  {
    final int index = checkColumn(columnIndex);
    return scaledWidths[index];
  }

  @Override
  public void renderHeader(final long columnIndex, final TextBuilder output)
  {
    final int column = checkColumn(columnIndex);
    output.clear();
    output.append(titles.get(column));
  }

  @Override
  public void renderCell(final long rowIndex, final long columnIndex, final TextBuilder output)
  {
    final int row = Math.toIntExact(rowIndex);
    final int column = checkColumn(columnIndex);
    final ResultRow game = games.get(row);

    output.clear();
    final String text;
    // After checkColumn the only index left is 2, so the else branch takes the third text.
    if (column == 0)
      text = game.getFirstText();
    else if (column == 1)
      text = game.getSecondText();
    else
      text = game.getThirdText();
    output.append(text);
  }

  private static int checkColumn(final long columnIndex)
  {
    // Negative and too-large indices are rejected before the narrowing below, so header and cell
    // lookups only see 0 to 2.
    if (columnIndex < 0L || columnIndex >= columnIds.length)
      throw new IndexOutOfBoundsException("Find Game column is outside the source: " + columnIndex); //$NON-NLS-1$
    return Math.toIntExact(columnIndex);
  }
}
