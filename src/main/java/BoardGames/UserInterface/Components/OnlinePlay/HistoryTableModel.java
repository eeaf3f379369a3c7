package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualListModel;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

import java.util.List;
import java.util.Objects;

/**
 * The rating history table of the player detail dialog: one row a history entry, in the order
 * given, and one column a header (rank, rating, change, date). Rows and columns are identified by
 * their index; the model id is the version the dialog gave it.
 */
final class HistoryTableModel implements VirtualListModel
{
	private final long version;

	private final List<PlayerDetail> rows;

	private final List<String> headers;

	HistoryTableModel(long version, List<PlayerDetail> rows, List<String> headers)
	{
		this.version = version;
		// Copied, so later changes to the caller's lists do not reach the table.
		this.rows = List.copyOf(rows);
		this.headers = List.copyOf(Objects.requireNonNull(headers, "headers"));
	}

	@Override
	public long getModelId()
	{
		return version;
	}

	@Override
	public long getRowCount()
	{
		return rows.size();
	}

	@Override
	public long getRowId(long rowIndex)
	{
		checkRow(rowIndex);
		return rowIndex;
	}

	@Override
	public long getRowIndex(long rowId)
	{
		return rowId >= 0 && rowId < rows.size() ? rowId : -1;
	}

	@Override
	public long getColumnCount()
	{
		return headers.size();
	}

	@Override
	public long getColumnId(long columnIndex)
	{
		checkColumn(columnIndex);
		return columnIndex;
	}

	@Override
	public long getColumnIndex(long columnId)
	{
		return columnId >= 0 && columnId < headers.size() ? columnId : -1;
	}

	@Override
	public void describeColumn(long columnIndex, TextBuffer stream)
	{
		checkColumn(columnIndex);
		stream.clear();
		stream.append(headers.get((int) columnIndex));
	}

	@Override
	public void describeCell(long rowIndex, long columnIndex, TextBuffer stream)
	{
		checkRow(rowIndex);
		checkColumn(columnIndex);
		stream.clear();
		stream.append(rows.get((int) rowIndex).column((int) columnIndex));
	}

	/** The history entry shown in the row. */
	PlayerDetail rowAt(long rowIndex)
	{
		checkRow(rowIndex);
		return rows.get((int) rowIndex);
	}

	private void checkRow(long rowIndex)
	{
		if (rowIndex < 0 || rowIndex >= rows.size())
		{
			throw new IndexOutOfBoundsException("rating history row " + rowIndex);
		}
	}

	private void checkColumn(long columnIndex)
	{
		if (columnIndex < 0 || columnIndex >= headers.size())
		{
			throw new IndexOutOfBoundsException("rating history column " + columnIndex);
		}
	}
}
