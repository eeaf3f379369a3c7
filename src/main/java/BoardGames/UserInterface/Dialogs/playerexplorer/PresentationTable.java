/*
 * Wraps any TableSource with its own revision and adds cell styling, passing all structure and
 * text calls to the delegate. The styling depends on the delegate's runtime type. For
 * tournamentLink results, only column 6 is styled, from a rating band computed from games and
 * points. For PlayerExplorerRows, one column per marked row is made strong. Anything else stays
 * plain. writeRow passes through to a batched delegate, or falls back to per-cell writes.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.BatchedTableSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowCellSink;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.TableSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.TableStyleSource;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextEmphasis;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextTone;

import java.util.Objects;

final class PresentationTable implements TableStyleSource, BatchedTableSource
{
	private final long revision;
	/**
	 * Structure and text come only from this source, but this class's own revision is reported in
	 * place of the delegate's.
	 */
	final TableSource delegate;

	PresentationTable(final long presentationRevision,
		final TableSource source)
	{
		if(presentationRevision <= 0L)
			throw new IllegalArgumentException(
					"Player Explorer presentation revision must be positive");
		revision = presentationRevision;
		delegate = Objects.requireNonNull(source, "delegate");
	}

	@Override
	public long revision()
	{
		return revision;
	}

	@Override
	public long rowCount()
	{
		return delegate.rowCount();
	}

	@Override
	public long rowKey(final long row)
	{
		return delegate.rowKey(row);
	}

	@Override
	public long rowOfKey(final long rowKey)
	{
		return delegate.rowOfKey(rowKey);
	}

	@Override
	public TextEmphasis cellEmphasis(final long row, final long column)
	{
		// tournamentLink is tested first, so a delegate of both kinds gets only the results
		// styling.
		if(delegate instanceof tournamentLink results)
			return rowStyle(results, row,
				column);
		if(delegate instanceof PlayerExplorerRows collection)
		{
			final int state = collection.rowState(row);
			// Row state 0 means no emphasis, and any other state picks one column to make strong.
			if(state == 0)
				return TextEmphasis.NONE;
			return column == variantCode(collection, state)
					? TextEmphasis.STRONG
					: TextEmphasis.NONE;
		}
		return TextEmphasis.NONE;
	}

	@Override
	public TextTone cellTone(final long row,
		final long column)
	{
		// The tone is POSITIVE only in column 6 and only for band 1. Band 2 is emphasized in
		// rowStyle but keeps the default tone.
		if(delegate instanceof tournamentLink results)
			return column != 6L
					? TextTone.DEFAULT
					: ratingBand(results, row) == 1
							? TextTone.POSITIVE
							: TextTone.DEFAULT;
		return TextTone.DEFAULT;
	}

	private static TextEmphasis rowStyle(
		final tournamentLink results, final long row,
		final long column)
	{
		if(column != 6L)
			return TextEmphasis.NONE;
		return ratingBand(results, row) == 0
				? TextEmphasis.NONE
				: TextEmphasis.STRONG;
	}

	private static int ratingBand(
		final tournamentLink results, final long row)
	{
		final int count = results.gameCount(row);
		// Fewer than three games gives band 0, so rows with little data stay unstyled.
		if(count < 3)
			return 0;
		// Share of the maximum score in percent, two points per game.
		final long average = results.points(row) * 100L
				/ (2L * count);
		// Integer division truncates. With 5 games, 7 points gives 700 / 10 = 70, band 1. 3 points
		// gives 30, band 2. 5 points gives 50, band 0.
		return average >= 60L
				? 1
				: average <= 40L ? 2 : 0;
	}

	private static long variantCode(
		final PlayerExplorerRows collection, final int state)
	{
		// State 1 selects column 1, or column 2 in the alternate layout. Every other non-zero
		// state selects column 3, or column 4.
		final boolean bursa = state == 1;
		if(collection.isAlternateLayout())
			return bursa ? 2L : 4L;
		return bursa ? 1L : 3L;
	}

	@Override
	public long columnCount()
	{
		return delegate.columnCount();
	}

	@Override
	public long columnKey(final long column)
	{
		return delegate.columnKey(column);
	}

	@Override
	public long columnOfKey(final long tableX)
	{
		return delegate.columnOfKey(tableX);
	}

	@Override
	public int columnWidth(final long column)
	{
		return delegate.columnWidth(column);
	}

	@Override
	public void writeHeader(final long column,
					final TextSink sink)
	{
		delegate.writeHeader(column, sink);
	}

	@Override
	public void writeCell(final long row, final long column,
					final TextSink sink)
	{
		delegate.writeCell(row, column, sink);
	}

	@Override
	public void writeRow(final long row,
		final RowCellSink destination)
	{
		// A batched delegate writes the whole row itself, including any clearing it does.
		if(delegate instanceof BatchedTableSource batched)
		{
			batched.writeRow(row, destination);
			return;
		}
		final RowCellSink target = Objects.requireNonNull(destination, "destination");
		// The fallback writes each requested column through the delegate's writeCell, in the
		// sink's order, after beginColumn.
		for(int position = 0; position < target.requestedColumnCount(); ++position)
		{
			final long column = target.requestedColumn(position);
			target.beginColumn(column);
			delegate.writeCell(row, column,
				target);
		}
	}
}
