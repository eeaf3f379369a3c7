/*
 * Empty catalogue table built from a startup context. Its revision is the context's current
 * revision, its widths come from the catalogue layout, and its six headers are localized profile
 * texts. Column handling matches the other table sources, with keys at ten times the one-based
 * column. Row, cell and row-batch reads throw, and rowOfKey always returns -1.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.BatchedTableSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowCellSink;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;

final class EmptyProfileTable implements BatchedTableSource
{
	private final long revision;
	private final int[] widths;
	private final String[] headers;

	EmptyProfileTable(final PlayerExplorerContext startupContext)
	{
		revision = startupContext.revisions().current();
		widths = startupContext.catalogueLayout().columnWidths();
		final BoardGameLocalization text = startupContext.localization();
		// The header order sets the column order, with name at 0 and rating at 5.
		headers = new String[] {
			text.PROFILE_NAME.text(),
			text.PROFILE_SEX.text(),
			text.PROFILE_TITLE.text(),
			text.PROFILE_BORN.text(),
			text.PROFILE_COUNTRY.text(),
			text.PROFILE_RATING.text()
		};
	}

	@Override
	public long revision()
	{
		return revision;
	}

	@Override
	public long rowCount()
	{
		return 0L;
	}

	@Override
	public long rowKey(final long row)
	{
		throw new IndexOutOfBoundsException(
				"Player Explorer empty catalogue has no rows");
	}

	@Override
	public long rowOfKey(final long rowKey)
	{
		return -1L;
	}

	@Override
	public long columnCount()
	{
		return headers.length;
	}

	@Override
	public long columnKey(final long column)
	{
		// Column 0 maps to key 10 and column 5 maps to key 60.
		return (columnIndex(column) + 1L) * 10L;
	}

	@Override
	public long columnOfKey(final long tableX)
	{
		if(tableX < 10L || tableX % 10L != 0L)
			return -1L;
		final long column = tableX / 10L - 1L;
		return column < headers.length ? column : -1L;
	}

	@Override
	public int columnWidth(final long column)
	{
		return widths[columnIndex(column)];
	}

	@Override
	public void writeHeader(final long column,
					final TextSink sink)
	{
		final int index = columnIndex(column);
		Objects.requireNonNull(sink, "destination").clear();
		sink.append(headers[index]);
	}

	@Override
	public void writeCell(final long row, final long column,
					final TextSink sink)
	{
		// The column is validated only for its exception; a valid column still ends in the
		// no-cells error.
		columnIndex(column);
		Objects.requireNonNull(sink, "destination");
		throw new IndexOutOfBoundsException(
			"Player Explorer empty catalogue has no cells");
	}

	@Override
	public void writeRow(final long row,
		final RowCellSink destination)
	{
		Objects.requireNonNull(destination, "destination");
		throw new IndexOutOfBoundsException(
			"Player Explorer empty catalogue has no rows");
	}

	private static int columnIndex(final long column)
	{
		// The bound is the fixed count of six headers rather than the widths array, so columnWidth
		// requires the layout to supply at least six widths.
		if(column < 0L || column >= 6L)
			throw new IndexOutOfBoundsException(
					"Player Explorer catalogue column is outside the source");
		return Math.toIntExact(column);
	}
}
