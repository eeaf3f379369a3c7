package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.List;

/**
 * The detail view's rating history table: period, rating and games of each history entry of one
 * game type, laid out as the dossier's history table.
 */
final class SpecificRows extends StartupContext
{
	SpecificRows(final long revision, final int[] columns, final String[] headings,
		final List<HistoryRow> rows, final long[] ids)
	{
		super(revision, columns, headings, rows, ids);
	}
}
