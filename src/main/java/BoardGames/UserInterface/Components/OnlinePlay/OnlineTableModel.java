package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnSize;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualColumns;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualModel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualRows;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;
import lobby.client.GameEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Virtual list model over one lobby table: the header strings, the cell strings and the
 * matching grid of {@link GameEntry} items. Row and column keys are 1-based; they are
 * mapped back onto the zero-based lists and grid here.
 */
final class OnlineTableModel implements VirtualModel, VirtualRows, VirtualColumns {
	/**
	 * One size object shared by every column of tables built with it; columnSizeAt hands back
	 * whatever size was passed in.
	 */
	static final ColumnSize DEFAULT_COLUMN_SIZE = new ColumnSize(190, 360);

	private final long tableId;
	private final List<String> headers;
	private final List<List<String>> cells;
	private final GameEntry[][] grid;
	private final ColumnStyle[] columnStyles;
	private final int[] columnWidths;
	private final ColumnSize columnSize;
	private final String placeholder;

	OnlineTableModel(long tableId, List<String> headers, List<List<String>> cells, GameEntry[][] grid, ColumnStyle[] columnStyles, int[] columnWidths, ColumnSize columnSize, String placeholder) {
		this.tableId = tableId;
		// Headers and each row are copied into unmodifiable lists, so later edits to the caller's
		// lists do not reach the model. List.copyOf rejects null elements.
		this.headers = List.copyOf(headers);
		List<List<String>> frozen = new ArrayList<>();
		for (List<String> row : cells) {
			frozen.add(List.copyOf(row));
		}
		this.cells = List.copyOf(frozen);
		this.grid = grid;
		// Cloned so later writes to the caller's arrays do not change styles or widths.
		this.columnStyles = columnStyles.clone();
		this.columnWidths = columnWidths.clone();
		this.columnSize = columnSize;
		this.placeholder = placeholder;
	}

	/** The entry at a 1-based row/column key, or {@code null} outside the grid. */
	GameEntry itemAt(long row, long column) {
		// Keys outside 1..count come back as -1. The grid may differ in size from cells and
		// headers, so both grid bounds are checked as well.
		long zeroRow = rowIndex(row);
		long zeroColumn = columnIndex(column);
		if (zeroRow < 0 || zeroColumn < 0 || zeroRow >= grid.length) {
			return null;
		}
		GameEntry[] entryRow = grid[Math.toIntExact(zeroRow)];
		if (zeroColumn >= entryRow.length) {
			return null;
		}
		return entryRow[Math.toIntExact(zeroColumn)];
	}

	/** The tournament game at a 1-based row/column key, or {@code null} where the cell holds none. */
	protocol.online.TournamentGame getGameAt(long row, long column) {
		return itemAt(row, column) instanceof protocol.online.TournamentGame game ? game : null;
	}

	/** The header string for a zero-based column index. */
	String headerAt(long column) {
		// Takes a zero-based index, not a key. Out-of-range indexes throw from List.get.
		return headers.get(Math.toIntExact(column));
	}

	/** The cell string at a zero-based row and column index. */
	String cellAt(long row, long column) {
		return cells.get(Math.toIntExact(row)).get(Math.toIntExact(column));
	}

	@Override
	public long getListId() {
		return tableId;
	}

	@Override
	public long getRowCount() {
		return cells.size();
	}

	@Override
	public long rowKey(long rowIndex) {
		// Example: row index 0 has key 1. Key 0 never names a row.
		return rowIndex + 1;
	}

	@Override
	public long rowIndex(long rowKey) {
		// Example: with 3 rows, keys 1..3 map to 0..2, and keys 0 or 4 give -1.
		return rowKey >= 1 && rowKey <= cells.size() ? rowKey - 1 : -1;
	}

	@Override
	public long getColumnCount() {
		return headers.size();
	}

	@Override
	public long columnKey(long columnIndex) {
		return columnIndex + 1;
	}

	@Override
	public long columnIndex(long columnKey) {
		return columnKey >= 1 && columnKey <= headers.size() ? columnKey - 1 : -1;
	}

	public ColumnSize columnSizeAt(long columnIndex) {
		// Every valid column gets the same size. Indexes outside the headers throw.
		if (columnIndex >= 0 && columnIndex < headers.size()) {
			return columnSize;
		}
		throw new IndexOutOfBoundsException("column index: " + columnIndex);
	}

	@Override
	public int getColumnWidth(long columnIndex) {
		// Read straight from the array, so this throws for a column beyond the widths passed in.
		return columnWidths[Math.toIntExact(columnIndex)];
	}

	@Override
	public ColumnStyle getColumnStyle(long columnIndex) {
		return columnStyles[Math.toIntExact(columnIndex)];
	}

	@Override
	public void writeHeader(long columnIndex, TextSink writer) {
		String header = headerAt(columnIndex);
		// Cleared first so the sink holds only this header.
		writer.clear();
		writer.append(header);
	}

	@Override
	public void writeCell(long rowIndex, long columnIndex, TextSink writer) {
		String cellText = cellAt(rowIndex, columnIndex);
		writer.clear();
		writer.append(cellText);
	}

	public boolean hasItemAt(long rowIndex, long columnIndex) {
		// Without a placeholder, no cell reports an item.
		if (placeholder == null) {
			return false;
		}
		// Takes zero-based indexes and turns them into the 1-based keys itemAt expects.
		return itemAt(rowKey(rowIndex), columnKey(columnIndex)) != null;
	}

	public void writePlaceholder(long rowIndex, long columnIndex, TextSink writer) {
		// The text is the same for every cell, whatever the row and column.
		writer.clear();
		writer.append(placeholder);
	}
}
