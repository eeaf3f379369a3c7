/*
 * Table source with headers and column widths but no rows, keeping the same column contract as
 * DossierTable: column keys are ten times the one-based column, and headers are written into a
 * cleared sink. Reading a row key, a cell or a row throws IndexOutOfBoundsException, and rowOfKey
 * answers -1 for every key.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.BatchedTableSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowCellSink;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

import java.util.Objects;

final class EmptyDossierTable implements BatchedTableSource
{
	private final long revision;
	private final int[] widths;
	private final String[] headers;

	EmptyDossierTable(final long presentationRevision,
		final int[] columnWidths, final String[] columnHeaders)
	{
		if(presentationRevision <= 0L)
			throw new IllegalArgumentException(
				"Player Explorer dossier presentation revision must be positive");
		revision = presentationRevision;
		widths = Objects.requireNonNull(columnWidths, "widths").clone();
		headers = Objects.requireNonNull(columnHeaders, "headers").clone();
		// Only the shape is checked here: both arrays must be non-empty and equal in length.
		if(widths.length == 0 || widths.length != headers.length)
			throw new IllegalArgumentException(
				"Player Explorer empty dossier table shape is invalid");
	}

	@Override public long revision()
	{
		return revision;
	}

	@Override public long rowCount()
	{
		return 0L;
	}

	@Override public long rowKey(final long row)
	{
		throw new IndexOutOfBoundsException("Player Explorer empty dossier table has no rows");
	}

	@Override public long rowOfKey(final long rowKey)
	{
		return -1L;
	}

	@Override public long columnCount()
	{
		return headers.length;
	}

	@Override public long columnKey(final long column)
	{
		return (checked(column) + 1L) * 10L;
	}

	@Override public long columnOfKey(final long tableX)
	{
		// The reverse of columnKey: key 20 gives column 1, while 25 or 0 gives -1.
		if(tableX < 10L || tableX % 10L != 0L)
			return -1L;
		final long column = tableX / 10L - 1L;
		return column < headers.length ? column : -1L;
	}

	@Override public int columnWidth(final long column)
	{
		return widths[checked(column)];
	}

	@Override public void writeHeader(final long column, final TextSink sink)
	{
		final int index = checked(column);
		Objects.requireNonNull(sink, "destination").clear();
		sink.append(headers[index]);
	}

	@Override public void writeCell(
		final long row, final long column, final TextSink sink)
	{
		// The column is checked first, so an invalid column reports the column error. With a valid
		// column, a null sink fails before the no-cells error.
		checked(column);
		Objects.requireNonNull(sink, "destination");
		throw new IndexOutOfBoundsException(
			"Player Explorer empty dossier table has no cells");
	}

	@Override public void writeRow(final long row,
		final RowCellSink destination)
	{
		// The row is never examined, and a null sink is reported before the no-rows error.
		Objects.requireNonNull(destination, "destination");
		throw new IndexOutOfBoundsException(
			"Player Explorer empty dossier table has no rows");
	}

	private int checked(final long column)
	{
		if(column < 0L || column >= headers.length)
			throw new IndexOutOfBoundsException(
				"Player Explorer dossier column is outside the source");
		// toIntExact cannot throw here, because the bound above is the length of an int-indexed
		// array.
		return Math.toIntExact(column);
	}
}
