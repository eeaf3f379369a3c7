/*
 * Renders one history entry per table row: the constructor fixes an immutable copy of the entries
 * next to the superclass's ids, and renderCells picks the entry by row and the field by column.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

import java.util.List;

/** A dossier's rating history table: period, rating and games of each history entry. */
class StartupContext extends DossierTable implements PlayerTable
{
	private final List<HistoryRow> rows;

	StartupContext(final long revision, final int[] columns, final String[] headings,
		final List<HistoryRow> rows, final long[] ids)
	{
		super(revision, columns, headings, ids);
		this.rows = List.copyOf(rows);
		// Row indexes serve both lists, so a size mismatch is rejected here instead of failing
		// later in renderCells.
		if(this.rows.size() != ids.length)
			throw new IllegalArgumentException("Player Explorer history rows and ids differ");
	}

	@Override
	void renderCells(final int row, final int column, final TextSink destination)
	{
		final HistoryRow entry = rows.get(row);
		switch(column)
		{
			case 0 -> PlayerDossier.appendYearMonth(entry.period(), destination);
			case 1 -> DossierCells.appendCount(entry.rating(), destination);
			// Every column past 1 falls here, so column 5 also shows the games.
			default -> destination.append(entry.games());
		}
	}
}
