/*
 * Base for table sources whose rows are fixed when the table is built. The constructor checks and
 * copies the revision, column widths, headers and row keys, and builds a map from key to row. The
 * interface methods check row and column positions, clear the destination sink and pass the
 * zero-based source cell to the subclass's renderCells, which only has to append text. Row keys
 * are positive and unique, so rowOfKey can map each one back to its position.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.BatchedTableSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowCellSink;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

import java.util.HashMap;
import java.util.Objects;

abstract class DossierTable implements BatchedTableSource
{
	private final long revision;
	private final int[] widths;
	private final String[] headers;
	private final long[] rowKeys;
	private final HashMap<Long, Integer> rowIndexes;

	DossierTable(final long sourceRevision, final int[] rowWidths,
				final String[] columnHeaders, final long[] stableRowKeys)
	{
		if(sourceRevision <= 0L)
			throw new IllegalArgumentException(
					"Player Explorer dossier source revision must be positive");
		revision = sourceRevision;
		// The arrays are copied, so later changes to the caller's arrays cannot alter the table.
		widths = rowWidths.clone();
		headers = columnHeaders.clone();
		if(widths.length == 0 || widths.length != headers.length)
			throw new IllegalArgumentException(
					"Player Explorer dossier columns are inconsistent");
		for(final int width : widths)
			if(width <= 0 || width > Short.MAX_VALUE)
				throw new IllegalArgumentException(
						"Player Explorer dossier column width is invalid");
		for(final String header : headers)
			if(header == null || header.isBlank())
				throw new IllegalArgumentException(
						"Player Explorer dossier column header is blank");
		// The row count is capped before the keys are copied. The cap also keeps every row index
		// within int range, so the cast in rowIndex cannot truncate.
		if(stableRowKeys.length > 262_144)
			throw new IllegalArgumentException(
					"Player Explorer dossier table exceeds its row budget");
		rowKeys = stableRowKeys.clone();
		// A capacity of 2n+1 stays above n divided by the default 0.75 load factor, so filling the
		// map never resizes it.
		rowIndexes = new HashMap<>(rowKeys.length * 2 + 1);
		for(int row = 0; row < rowKeys.length; ++row)
		{
			final Long boxedKey = Long.valueOf(rowKeys[row]);
			// put returns the earlier value for a repeated key, so duplicates are caught in the
			// same pass. For keys {5, 9, 5}, the third put returns 0 and the constructor throws.
			// Keys of zero or below are also rejected, which keeps -1 free as rowOfKey's not-found
			// answer.
			if(rowKeys[row] <= 0L || rowIndexes.put(boxedKey,
					Integer.valueOf(row)) != null)
				throw new IllegalArgumentException(
						"Player Explorer dossier row key is invalid or duplicated");
		}
	}

	@Override
	public final long revision()
	{
		return revision;
	}

	@Override
	public final long rowCount()
	{
		return rowKeys.length;
	}

	@Override
	public final long rowKey(final long row)
	{
		return rowKeys[rowIndex(row)];
	}

	@Override
	public final long rowOfKey(final long rowKey)
	{
		final Integer row = rowIndexes.get(Long.valueOf(rowKey));
		return row == null ? -1L : row.longValue();
	}

	@Override
	public final long columnCount()
	{
		return headers.length;
	}

	// Column keys are spaced by ten, starting at ten for the first column.
	@Override
	public final long columnKey(final long column)
	{
		return (columnIndex(column) + 1L) * 10L;
	}

	@Override
	public final long columnOfKey(final long tableX)
	{
		// Reverses columnKey: key 30 gives 30 / 10 - 1 = column 2. Keys under ten, keys that are
		// not a multiple of ten, and keys past the last column (70 with six headers gives 6) all
		// return -1.
		if(tableX < 10L || tableX % 10L != 0L)
			return -1L;
		final long column = tableX / 10L - 1L;
		return column < headers.length ? column : -1L;
	}

	@Override
	public final int columnWidth(final long column)
	{
		return widths[columnIndex(column)];
	}

	@Override
	public final void writeHeader(final long column,
					final TextSink destination)
	{
		// The column is checked before the sink is cleared, so an out-of-range column leaves the
		// sink untouched.
		final int index = columnIndex(column);
		Objects.requireNonNull(destination, "destination").clear();
		destination.append(headers[index]);
	}

	@Override
	public final void writeCell(final long row, final long column,
					final TextSink destination)
	{
		final int sourceRow = rowIndex(row);
		final int sourceColumn = columnIndex(column);
		// Both positions are checked before the sink is cleared, so renderCells always receives an
		// empty sink and only appends.
		Objects.requireNonNull(destination, "destination").clear();
		renderCells(sourceRow, sourceColumn, destination);
	}

	@Override
	public final void writeRow(final long row,
		final RowCellSink destination)
	{
		final int sourceRow = rowIndex(row);
		final RowCellSink target = Objects.requireNonNull(destination, "destination");
		// Columns follow the order the sink requests, not table order. Each column is checked
		// before beginColumn, so a bad column throws before that column starts, while earlier
		// columns stay written.
		for(int position = 0; position < target.requestedColumnCount(); ++position)
		{
			final long column = target.requestedColumn(position);
			final int sourceColumn = columnIndex(column);
			target.beginColumn(column);
			target.clear();
			renderCells(sourceRow, sourceColumn,
					target);
		}
	}

	/** Writes the text of one source cell into the cleared destination. */
	abstract void renderCells(int row, int column,
					TextSink destination);

	/**
	 * Row positions are zero-based indexes into rowKeys, and the cast to int happens only after
	 * the bounds check.
	 */
	final int rowIndex(final long row)
	{
		if(row < 0L || row >= rowKeys.length)
			throw new IndexOutOfBoundsException(
					"Player Explorer dossier row is outside the source");
		return (int) row;
	}

	private int columnIndex(final long column)
	{
		if(column < 0L || column >= headers.length)
			throw new IndexOutOfBoundsException(
					"Player Explorer dossier column is outside the source");
		return (int) column;
	}
}
